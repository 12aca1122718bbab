/*
 * Handles the welcome screen's login response. On success it stores the session id, the token from
 * the response and the account credentials on the application object, then sends message 4 after a
 * 2000 ms delay so the handler calls fetchUserDetail. Any failure sends message 2 with a tip.
 */
package com.raltelio.ui.activity;

import com.raltelio.app.QuApplication;
import com.raltelio.protocol.user.LoginResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class LoginCallback implements ProtocolCallback {

    final WelcomeActivity activity;

    LoginCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(ExceptionInfo error) {
        // Display tips.
        this.activity.sendHandlerMessage(2, "网络连接错误");
    }

    @Override
    public void onSuccess(ResponseData response) {
        // The response is cast to LoginResponseData on each access, so this callback must only
        // receive login responses.
        if (((LoginResponseData) response).getmProtocolErrorCode() == 0) {
            // 登陆成功
            // 保存PHPsessid
            ((QuApplication) this.activity.abApplication).setPhpSessId(((LoginResponseData) response).getmPhpSessid());
            // 保存融云的token
            ((QuApplication) this.activity.abApplication).setRongImToken(((LoginResponseData) response).getToken());
            ((QuApplication) this.activity.abApplication).setCookieName(this.activity.userAccount);
            ((QuApplication) this.activity.abApplication).setCookiePassword(this.activity.userToken);
            this.activity.handler.sendEmptyMessageDelayed(4, 2000);
        } else {
            this.activity.sendHandlerMessage(2, ((LoginResponseData) response).getmMsgTipes());
        }
    }
}
