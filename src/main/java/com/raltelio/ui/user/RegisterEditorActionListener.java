/*
 * Calls register when the keyboard sends the login action id or IME_NULL, consuming those events
 * and returning false for all others.
 */
package com.raltelio.ui.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {

	final RegisterActivity activity;

	RegisterEditorActionListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == R.id.login || id == EditorInfo.IME_NULL) {
			activity.register();
			return true;
		}
		return false;
	}

}
