/*
 * Handles the password-reset response: it clears the loading state through the handler on every
 * path and shows the server message, and on error code 0 it returns RESULT_OK and closes the
 * activity.
 */
package com.raltelio.ui.user;

import android.app.Activity;

import com.raltelio.protocol.user.UpdatePwdResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class FindPwdUpdatePwdCallback implements ProtocolCallback {

	final FindPwdActivity activity;

	FindPwdUpdatePwdCallback(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// Message 3 makes FindPwdHandler call setLoading(false).
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	public void onError(ExceptionInfo info) {
		activity.handler.sendEmptyMessage(3);
		activity.showMessage(info.errorTips);
	}

	@Override
	public void onSuccess(ResponseData response) {
		switch (((UpdatePwdResponseData) response).getProtocolErrorCode()) {
		case 0:
			activity.showMessage(((UpdatePwdResponseData) response)
					.getProtocolMsg());
			activity.handler.sendEmptyMessage(3);
			// RESULT_OK lets a caller that used startActivityForResult see success.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;

		// Any nonzero code keeps the screen open after showing the server text.
		default:
			activity.showMessage(((UpdatePwdResponseData) response)
					.getProtocolMsg());
			activity.handler.sendEmptyMessage(3);
			break;
		}
	}

}
