/*
 * Finishes a registration request: on error code 0 it ends any existing session, stores the new
 * session id, IM token, phone number and password in the application, and closes with RESULT_OK;
 * otherwise it shows the server tip.
 */
package com.raltelio.ui.user;

import android.app.Activity;

import com.raltelio.app.QuApplication;
import com.raltelio.protocol.user.UserRegisterResponseData;
import com.raltelio.session.UserSession;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

/**
 * Handles the register response. Every path except success posts message 3, which RegisterHandler
 * turns into setLoading(false).
 */
class RegisterRequestCallback implements ProtocolCallback {

	final RegisterActivity activity;

	RegisterRequestCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.countdownHandler.sendEmptyMessage(3);
	}

	@Override
	public void onError(ExceptionInfo info) {
		activity.countdownHandler.sendEmptyMessage(3);
		activity.showError(info.errorTips);
	}

	@Override
	public void onSuccess(ResponseData response) {
		switch (((UserRegisterResponseData) response).getmProtocolErrorCode()) {
		case 0:
			// Logging out first drops any previous user; the casts that follow need abApplication
			// to be a QuApplication, or a ClassCastException is thrown.
			UserSession.getInstance().logout();
			((QuApplication) activity.abApplication)
					.setPhpSessId(((UserRegisterResponseData) response)
							.getmPhpSessid());
			((QuApplication) activity.abApplication)
					.setRongImToken(((UserRegisterResponseData) response)
							.getToken());
			((QuApplication) activity.abApplication)
					.setCookieName(activity.phoneNumber);
			((QuApplication) activity.abApplication)
					.setCookiePassword(activity.password);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;

		// Nonzero codes keep the screen open with the tip shown.
		default:
			activity.showError(((UserRegisterResponseData) response)
					.getmMsgTipes());
			activity.countdownHandler.sendEmptyMessage(3);
			break;
		}
	}
}
