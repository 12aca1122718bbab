/*
 * Fetches the current user's details for the welcome screen. Code 0 stores the returned user in
 * the shared UserSession and sends message 1, which finishes with RESULT_OK. A protocol or network
 * error sends message 2, which finishes with RESULT_CANCELED.
 */
package com.raltelio.ui.activity;

import com.raltelio.bean.User;
import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.raltelio.session.UserSession;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class UserDetailCallback implements ProtocolCallback {

    final WelcomeActivity activity;

    UserDetailCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(ExceptionInfo error) {
        // An empty message 2 carries no obj, so the handler skips the toast and only finishes with
        // RESULT_CANCELED.
        this.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(ResponseData response) {
        GetUserDetailInfoResponseData data = (GetUserDetailInfoResponseData) response;
        if (data.getmProtocolErrorCode() == 0) {
            User currentUser = data.getUser();
            // The session is set before message 1 is sent, so it is in place when the screen
            // finishes.
            UserSession.getInstance().setCurrentUser(currentUser);
            this.activity.handler.sendEmptyMessage(1);
        } else {
            this.activity.handler.sendEmptyMessage(2);
        }
    }

}
