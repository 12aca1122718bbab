/*
 * Applies a join response to the verify screen on the UI thread.
 */
package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;
import com.raltelio.protocol.community.JoinGroupResponseData;

class JoinGroupResultTask implements Runnable {
    final JoinGroupCallback callback;
    private final JoinGroupResponseData responseData;

    JoinGroupResultTask(JoinGroupCallback callback, JoinGroupResponseData responseData) {
        this.callback = callback;
        this.responseData = responseData;
    }

    @Override
    public void run() {
        // On error code 0 the screen is finished. finish only schedules the close, so the toast
        // and setLoading below still run. The server message is shown for every code.
        if (responseData.getmProtocolErrorCode() == 0) {
            this.callback.activity.finish();
        }
        AbToastUtil.showToast(this.callback.activity.context, responseData.getMsgTipes());
        this.callback.activity.setLoading(false);
    }
}
