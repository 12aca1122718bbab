package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;
import com.raltelio.protocol.community.UnblackUserResponseData;

/**
 * Success comes from getProtocolErrorCode and the toast from getProtocolMsg. On 0, isBlacklisted
 * is cleared before refreshBottomBar. Loading is always cleared.
 */
class UnblackUserResultTask implements Runnable {
    final UnblackUserCallback callback;
    private final UnblackUserResponseData responseData;

    UnblackUserResultTask(UnblackUserCallback callback, UnblackUserResponseData responseData) {
        this.callback = callback;
        this.responseData = responseData;
    }

    @Override
    public void run() {
        if (responseData.getProtocolErrorCode() == 0) {
            this.callback.activity.isBlacklisted = false;
            this.callback.activity.refreshBottomBar();
        }
        AbToastUtil.showToast(this.callback.activity.activity, responseData.getProtocolMsg());
        this.callback.activity.setLoading(false);
    }
}
