/*
 * Routes a tap on the login button to attemptLogin, the same entry the keyboard action uses.
 */
package com.raltelio.ui.user;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.attemptLogin();
	}

}
