package com.raltelio.im;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click handler that hides the soft keyboard for whichever view has focus and then finishes the
 * conversation activity.
 */
class KeyboardHideClickListener implements View.OnClickListener {

	final ConversationActivity activity;

	KeyboardHideClickListener(ConversationActivity conversationActivity) {
		super();
		this.activity = conversationActivity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token, so only finish runs.
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		activity.finish();
	}

}
