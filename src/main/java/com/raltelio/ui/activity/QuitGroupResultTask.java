/*
 * Applies a quit-group response to the settings screen on the UI thread.
 */
package com.raltelio.ui.activity;

import android.app.Activity;

import com.ab.util.AbToastUtil;
import com.raltelio.protocol.community.QuitGroupResponseData;

class QuitGroupResultTask implements Runnable {
    final GroupSettingQuitCallback callback;
    private final QuitGroupResponseData responseData;

    QuitGroupResultTask(GroupSettingQuitCallback callback, QuitGroupResponseData responseData) {
        this.callback = callback;
        this.responseData = responseData;
    }

    @Override
    public void run() {
        // Code 0 shows a fixed success toast, then sets RESULT_OK so the screen that started this
        // one can learn of the quit, and finishes. Any other code toasts the server's message
        // instead.
        if (responseData.getmProtocolErrorCode() == 0) {
            AbToastUtil.showToast(this.callback.activity.context, "退出成功");
            this.callback.activity.setResult(Activity.RESULT_OK);
            this.callback.activity.finish();
        } else {
            AbToastUtil.showToast(this.callback.activity.context, responseData.getMsgTipes());
        }
        // Loading is cleared on both branches; finish does not stop this line from running.
        callback.activity.setLoading(false);
    }
}
