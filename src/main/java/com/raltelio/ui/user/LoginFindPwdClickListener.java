/*
 * Opens FindPwdActivity from the login screen with a plain startActivity, so no result comes back
 * to the login screen.
 */
package com.raltelio.ui.user;

import android.content.Intent;
import android.view.View;

class LoginFindPwdClickListener implements android.view.View.OnClickListener {

	final LoginActivity activity;

	LoginFindPwdClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FindPwdActivity.class);
		activity.startActivity(intent);
	}
}
