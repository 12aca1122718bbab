/*
 * Relays the result of a join-group request from the network layer to the group detail screen's UI
 * thread. onSuccess casts the response to JoinGroupResponseData and passes it to the result task.
 * onError posts the network-error task and onFinish posts the reset task. All three paths end with
 * loading turned off.
 */
package com.raltelio.ui.activity;

import com.raltelio.protocol.community.JoinGroupResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class GroupDetailJoinCallback implements ProtocolCallback {
    final QuGroupDetailActivity activity;

    GroupDetailJoinCallback(QuGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.activity.runOnUiThread(new GroupDetailResetTask(this));
    }

    @Override
    public void onError(ExceptionInfo exceptionInfo) {
        this.activity.activity.runOnUiThread(new GroupDetailNetworkErrorTask(this));
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        JoinGroupResponseData data = (JoinGroupResponseData) responseData;
        this.activity.activity.runOnUiThread(new GroupDetailJoinResultTask(this, data));
    }
}
