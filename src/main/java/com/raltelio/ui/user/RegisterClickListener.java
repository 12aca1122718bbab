/*
 * Starts registration on a button tap by calling register, the same entry the keyboard action
 * uses.
 */
package com.raltelio.ui.user;

import android.view.View;

class RegisterClickListener implements android.view.View.OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.register();
	}

}
