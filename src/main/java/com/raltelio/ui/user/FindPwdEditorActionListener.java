/*
 * Sends the find-password form when the keyboard reports the login action id or a plain Enter key
 * (IME_NULL).
 */
package com.raltelio.ui.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;

class FindPwdEditorActionListener implements TextView.OnEditorActionListener {

	final FindPwdActivity activity;

	FindPwdEditorActionListener(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == R.id.login || id == EditorInfo.IME_NULL) {
			activity.validateAndSubmit();
			// Returning true consumes the event; other actions return false so the keyboard
			// handles them.
			return true;
		}
		return false;
	}

}
