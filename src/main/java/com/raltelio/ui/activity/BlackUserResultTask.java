package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;
import com.raltelio.protocol.community.BlackUserResponseData;

/**
 * On error code 0, isBlacklisted is set before refreshBottomBar. The server message is toasted
 * either way, and loading is always cleared.
 */
class BlackUserResultTask implements Runnable {
    final BlackUserCallback callback;
    private final BlackUserResponseData responseData;

    BlackUserResultTask(BlackUserCallback callback, BlackUserResponseData responseData) {
        this.callback = callback;
        this.responseData = responseData;
    }

    @Override
    public void run() {
        if (responseData.getmProtocolErrorCode() == 0) {
            this.callback.activity.isBlacklisted = true;
            this.callback.activity.refreshBottomBar();
        }
        AbToastUtil.showToast(this.callback.activity.activity, responseData.getMsgTipes());
        this.callback.activity.setLoading(false);
    }
}
