/*
 * Splash screen that reads the saved account and token from the application on creation, then
 * either logs in with them or queues message 2 to WelcomeHandler. Login goes through RequestSender
 * with a LoginCallback. fetchUserDetail sends a separate asynchronous detail request whose outcome
 * goes to a UserDetailCallback. sendHandlerMessage lets other objects post a code and text to this
 * screen's handler.
 */
package com.raltelio.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ab.activity.AbActivity;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.protocol.community.GetUserDetailInfoRequestData;
import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.raltelio.protocol.user.LoginRequestData;
import com.raltelio.protocol.user.LoginResponseData;
import com.raltelio.helper.RequestSender;
import com.cymevel.network.protocol.ProtocolConnection;

public class WelcomeActivity extends AbActivity {
    @Override
    public void onBackPressed() {
        // Back is ignored on this screen.
    }

    /**
     * Messages queued here go to WelcomeHandler, which is given this activity.
     */
    Handler handler = new WelcomeHandler(this);

    String userAccount;
    String userToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        initCredentials();
    }

    private void initCredentials() {
        // abApplication must be a QuApplication, or this cast throws.
        userAccount = ((QuApplication) abApplication).getCookieName();
        userToken = ((QuApplication) abApplication).getCookiePassword();
        // Message 2 (cancel) is queued when either credential is empty, and no login is tried.
        if (TextUtils.isEmpty(userAccount) || TextUtils.isEmpty(userToken)) {
            handler.sendEmptyMessage(2);
            return;
        }
        login();
    }

    /**
     * Logs in with the stored credentials.
     */
    public void login() {
        // The account and token fill the first and third arguments, and the second is passed as an
        // empty string.
        LoginRequestData loginRequestData = new LoginRequestData(userAccount,
                "", userToken);
        LoginResponseData loginReponseData = new LoginResponseData();
        RequestSender requestSender = new RequestSender(this,
                loginRequestData, loginReponseData, new LoginCallback(this));
        requestSender.start();
    }

    public void sendHandlerMessage(int what, String obj) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    public void fetchUserDetail() {
        GetUserDetailInfoRequestData requestData = new GetUserDetailInfoRequestData();
        GetUserDetailInfoResponseData responseData = new GetUserDetailInfoResponseData();
        // Unlike login, this request goes straight through ProtocolConnection. requestAsync
        // returns without waiting, and the request data is sent with no fields set here.
        ProtocolConnection connection = new ProtocolConnection(new UserDetailCallback(this), this);
        connection.requestAsync(requestData, responseData);
    }
}
