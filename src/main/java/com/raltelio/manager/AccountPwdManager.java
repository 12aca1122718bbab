/*
 * Singleton manager for account changes: it requests an SMS verification code, changes the
 * password and rebinds the mobile number. Each request method builds a matching request and
 * response pair and sends it through the base class; the password and mobile requests include the
 * current session id, while the SMS request does not. When a response arrives, onSuccess picks an
 * event type from the response's class and notifies every registered AccountPwdListener with the
 * protocol error code, the response object itself as the result, and the protocol message.
 */
package com.raltelio.manager;

import android.content.Context;
import android.util.Log;

import com.raltelio.protocol.user.GetSmsVerifyCodeRequsetData;
import com.raltelio.protocol.user.GetSmsVerifyCodeResponseData;
import com.raltelio.protocol.user.ModifyPwdRequestData;
import com.raltelio.protocol.user.ModifyPwdResponseData;
import com.raltelio.protocol.user.UpdateMobileRequestData;
import com.raltelio.protocol.user.UpdateMobileResponseData;
import com.raltelio.protocol.user.UpdatePwdResponseData;
import com.cymevel.network.protocol.RequestData;
import com.cymevel.network.protocol.ResponseData;

import java.util.HashSet;
import java.util.Set;

/**
 * 账号管理模块：修改密码，修改绑定手机号码，验证码
 * <li> 修改维护资料都需要会话id
 */
public class AccountPwdManager extends AbsNetManager<AccountPwdManager.AccountPwdListener> {

    private AccountPwdManager() {
    }

    private void log(String text) {
        Log.i("AccountPwdManager", text);
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM's
     * class initialization makes that creation happen only once across threads.
     */
    private static final class InstanceHolder {
        static AccountPwdManager instance = new AccountPwdManager();
    }

    public static AccountPwdManager getInstance() {
        return InstanceHolder.instance;
    }

    public void requestSmsVerifyCode(Context context, String mobile) {
        RequestData reqData = new GetSmsVerifyCodeRequsetData(mobile);
        ResponseData respData = new GetSmsVerifyCodeResponseData();
        // The boolean from sendRequest is dropped, so when offline the caller gets no signal
        // beyond the toast.
        super.sendRequest(context, reqData, respData);

    }

    public void modifyPassword(Context context, String oldPwd, String newPwd) {
        // getSessionId may return an empty id after logging a warning; the request is still built
        // and sent.
        RequestData reqData = new ModifyPwdRequestData(getSessionId(), oldPwd, newPwd);
        ResponseData respData = new ModifyPwdResponseData();
        super.sendRequest(context, reqData, respData);
    }

    public void updateMobile(Context context, String mobile, String code, String pwd) {
        RequestData reqData = new UpdateMobileRequestData(getSessionId(), mobile, code, pwd);
        ResponseData respData = new UpdateMobileResponseData();

        super.sendRequest(context, reqData, respData);
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        // The checks run in this order and the first match wins, so a response type that matched
        // more than one check would always be reported under the earliest event.
        if (responseData instanceof UpdatePwdResponseData) {
            UpdatePwdResponseData data = (UpdatePwdResponseData) responseData;
            int errorCode = data.getProtocolErrorCode();
            log("UpdatePwdResponseData: " + data);
            notifyListeners(EVENT_TYPE_UPDATE_PWD, errorCode, data, data.getProtocolMsg());

        } else if (responseData instanceof UpdateMobileResponseData) {
            UpdateMobileResponseData data = (UpdateMobileResponseData) responseData;
            notifyListeners(EVENT_TYPE_UPDATE_MOBILE, data.getProtocolErrorCode(), data, data.getProtocolMsg());

        } else if (responseData instanceof ModifyPwdResponseData) {
            ModifyPwdResponseData data = (ModifyPwdResponseData) responseData;
            notifyListeners(EVENT_TYPE_MODIFY_PWD, data.getProtocolErrorCode(), data, data.getProtocolMsg());

        } else if (responseData instanceof GetSmsVerifyCodeResponseData) {
            GetSmsVerifyCodeResponseData data = (GetSmsVerifyCodeResponseData) responseData;
            // Response types that match none of these checks produce no notification at all.
            notifyListeners(EVENT_TYPE_REQUIRE_MOBILE_SMS, data.getProtocolErrorCode(), data, data.getProtocolMsg());

        }
    }

    /**
     * Event types 501 to 504 tell listeners which request a result belongs to; the 0 used by the
     * base class for errors stays separate from them.
     */
    public static final int EVENT_TYPE_MODIFY_PWD = 501;

    public static final int EVENT_TYPE_UPDATE_PWD = 502;

    public static final int EVENT_TYPE_UPDATE_MOBILE = 503;

    public static final int EVENT_TYPE_REQUIRE_MOBILE_SMS = 504;


    @Override
    protected void dispatch(Set<AccountPwdListener> listeners, int eventType, int errorCode, Object result, String msg) {
        for (AccountPwdListener listener : listeners) {
            listener.onResult(eventType, errorCode, result, msg);
        }
    }

    Set<AccountPwdListener> listeners2 = new HashSet<AccountPwdListener>();

    public interface AccountPwdListener extends ResultListener {
        void onResult(int eventType, int errorCode, Object result, String msg);
    }
}
