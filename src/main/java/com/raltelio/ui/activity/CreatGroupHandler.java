/*
 * Maps message codes sent to the create-group screen's handler to UI work. Text messages become
 * toasts, codes 6 and 8 clear the loading state, and 8 also moves on to goToSuccess.
 */
package com.raltelio.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;

class CreatGroupHandler extends Handler {

    final CreatGroupActivity activity;

    CreatGroupHandler(CreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                // Codes 4 and 5 show a toast only when obj is a String. Code 71 casts obj without
                // checking, so any sender of 71 needs to attach a String.
                if (msg.obj != null && msg.obj instanceof String) {
                    AbToastUtil.showToast(this.activity, (String) msg.obj);
                }
                break;
            case 5:
                if (msg.obj != null && msg.obj instanceof String) {
                    AbToastUtil.showToast(this.activity, (String) msg.obj);
                }
                break;
            case 6:
                this.activity.setLoading(false);
                break;
            case 8:
                this.activity.setLoading(false);
                this.activity.goToSuccess();
                break;
            case 71:
                AbToastUtil.showToast(this.activity, (String) msg.obj);
                break;
            case 400:
                AbToastUtil.showToast(this.activity, "网络错误，请检查网络");
                break;
            default:
                break;
        }
    }
}
