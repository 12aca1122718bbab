package com.raltelio.ui.activity;

import com.ab.util.AbLogUtil;
import com.raltelio.im.ImEventHandler;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {

    final QuMainActivity activity;

    RongConnectCallback(QuMainActivity activity) {
        this.activity = activity;
    }

    /**
     * isConnected is set on every success. Listeners are registered only while isFirstConnect is
     * true, and clearing it first keeps that to once.
     */
    public void handleSuccess(String userid) {
        activity.isConnected = true;
        AbLogUtil.d("dev--RongIM", "onSuccess  " + userid);
        if (activity.isFirstConnect) {
            activity.isFirstConnect = false;
            ImEventHandler.getInstance().registerListeners();
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        AbLogUtil.d("dev--RongIM", "onError  " + errorCode.toString());
    }

    @Override
    public void onSuccess(Object result) {
        // The connect result is cast to String as the user id.
        this.handleSuccess((String) result);
    }

    @Override
    public void onTokenIncorrect() {
        AbLogUtil.d("dev——RongIM", "onTokenIncorrect  ");
    }

}
