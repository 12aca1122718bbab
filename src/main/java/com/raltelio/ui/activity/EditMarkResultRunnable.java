/*
 * Applies a rename response on the UI thread. On error code 0 it broadcasts a user change, sets
 * RESULT_OK and shows a success toast; otherwise it shows the server's tip text.
 */
package com.raltelio.ui.activity;

import android.app.Activity;

import com.ab.util.AbToastUtil;
import com.raltelio.app.UserChangeBroadcastReceiver;
import com.raltelio.protocol.community.ModifyFocusNameResponseData;

class EditMarkResultRunnable implements Runnable {

    final EditMarkCallback owner;

    private final ModifyFocusNameResponseData data;

    EditMarkResultRunnable(EditMarkCallback owner, ModifyFocusNameResponseData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.data.getmProtocolErrorCode() == 0) {
            // Sending broadcast.
            UserChangeBroadcastReceiver.sendUserChangedBroadcast(this.owner.activity);
            // RESULT_OK is set only on success, so a failed rename leaves the activity's result
            // unchanged.
            this.owner.activity.setResult(Activity.RESULT_OK);
            AbToastUtil.showToast(this.owner.activity, "修改成功");
        } else {
            AbToastUtil.showToast(this.owner.activity, this.data.getMsgTipes());
        }
    }
}
