/*
 * Handles the user-detail reply on the profile screen: code 0 stores the user in UserSession and
 * sends 77 so PreSelfHandler goes to main; errors send 400, and other codes toast and clear
 * loading.
 */
package com.raltelio.ui.user;

import com.raltelio.bean.User;
import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.raltelio.session.UserSession;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class PreSelfUserInfoCallback implements ProtocolCallback {

	final PreSelfActivity activity;

	PreSelfUserInfoCallback(PreSelfActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing is done here; every outcome is handled in onSuccess or onError.
	 */
	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo info) {
		activity.messageHandler.sendEmptyMessage(400);
	}

	@Override
	public void onSuccess(ResponseData response) {
		GetUserDetailInfoResponseData ret = (GetUserDetailInfoResponseData) response;
		if (ret.getmProtocolErrorCode() == 0) {
			User user = ret.getUser();

			UserSession.getInstance().setCurrentUser(user);
			activity.messageHandler.sendEmptyMessage(77);
		} else {
			// Code 5 carries the server tip text, then 6 clears loading.
			activity.postMessage(5, ret.getMsgTipes());
			activity.messageHandler.sendEmptyMessage(6);
		}
	}

}
