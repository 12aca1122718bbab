/*
 * Routes a join-group request's outcome from the verify screen onto its UI thread. The activity's
 * context field is cast to Activity to reach runOnUiThread, so it must hold an Activity. Success
 * passes the typed response to JoinGroupResultTask, an error posts the network-error task, and
 * finish posts the reset task.
 */
package com.raltelio.ui.activity;

import android.app.Activity;

import com.raltelio.protocol.community.JoinGroupResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class JoinGroupCallback implements ProtocolCallback {
    final JoinGroupVerifyActivity activity;

    JoinGroupCallback(JoinGroupVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ((Activity) this.activity.context).runOnUiThread(new JoinGroupResetTask(this));
    }

    @Override
    public void onError(ExceptionInfo exceptionInfo) {
        ((Activity) this.activity.context).runOnUiThread(new JoinGroupNetworkErrorTask(this));
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        JoinGroupResponseData data = (JoinGroupResponseData) responseData;
        ((Activity) this.activity.context).runOnUiThread(new JoinGroupResultTask(this, data));
    }
}
