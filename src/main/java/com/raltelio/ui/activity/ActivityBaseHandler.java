/*
 * Turns message codes into calls on the owning ActivityBase. 999 forwards the payload to onResult,
 * 800 toasts it as text, 801 shows the loading dialog and 802 dismisses it. Any other code is
 * ignored.
 */
package com.raltelio.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;

class ActivityBaseHandler extends Handler {
    final ActivityBase activity;

    ActivityBaseHandler(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 999:
                activity.onResult(msg.obj);
                break;
            case 800:
                AbToastUtil.showToast(this.activity, (String) msg.obj);
                break;
            case 801:
                if (msg.obj != null) {
                    activity.showLoadDialog((String) msg.obj);
                    break;
                }
                // When code 801 carries no text, the loading dialog shows a fixed default label.
                activity.showLoadDialog("加载中");
                break;
            case 802:
                activity.dismissLoadDialog();
                break;
        }
    }
}
