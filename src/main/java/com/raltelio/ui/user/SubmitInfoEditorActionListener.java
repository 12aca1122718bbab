/*
 * Submits the personal-info form when the keyboard sends the login action id or IME_NULL,
 * consuming those events and returning false otherwise.
 */
package com.raltelio.ui.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;

class SubmitInfoEditorActionListener implements TextView.OnEditorActionListener {

	final SubmitPersonalInfoActivity activity;

	SubmitInfoEditorActionListener(SubmitPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == R.id.login || id == EditorInfo.IME_NULL) {
			activity.submit();
			return true;
		}
		return false;
	}

}
