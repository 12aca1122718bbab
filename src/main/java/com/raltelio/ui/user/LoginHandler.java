/*
 * Turns login-flow messages into UI steps on the handler's thread: success closes the screen with
 * RESULT_OK, failure and abort clear loading and toast, and msgDone starts fetching user detail.
 */
package com.raltelio.ui.user;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			activity.setLoading(false);
			break;
		case LoginActivity.msgLoginFailed:
			activity.setLoading(false);
			// The toast text is read from the activity's loginResponse, so that field must be set
			// before msgLoginFailed is sent.
			AbToastUtil.showToast(activity.abApplication,
					activity.loginResponse.getmMsgTipes());
			break;
		case LoginActivity.msgAbort:
			activity.setLoading(false);
			AbToastUtil.showToast(activity.abApplication, " 网络无连接");
			break;
		case LoginActivity.msgDone:
			activity.fetchUserDetail("");
			break;
		default:
			return;
		}
	}
}
