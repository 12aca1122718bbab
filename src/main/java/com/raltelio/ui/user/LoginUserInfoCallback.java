/*
 * Handles the user-detail request made after login: on error code 0 it stores the user in
 * UserSession and sends message 1 so LoginHandler closes the screen; otherwise it sends
 * msgLoginFailed.
 */
package com.raltelio.ui.user;

import com.raltelio.bean.User;
import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.raltelio.session.UserSession;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class LoginUserInfoCallback implements ProtocolCallback {

    final LoginActivity activity;
    
    LoginUserInfoCallback(LoginActivity activity){
           this.activity = activity;
    }
    
	@Override
	public void onFinish() {
		// Finish and error are passed straight to the activity's own handlers.
		activity.onFinish();
	}

	@Override
	public void onError(ExceptionInfo info) {
		activity.onError(info);
	}

	@Override
	public void onSuccess(ResponseData response) {
		GetUserDetailInfoResponseData ret = (GetUserDetailInfoResponseData) response;
		if (ret.getmProtocolErrorCode() == 0) {
			User user = ret.getUser();

			// The session is set before message 1 so it is in place when the screen finishes.
			UserSession.getInstance().setCurrentUser(user);

			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(LoginActivity.msgLoginFailed);
		}

	}

}
