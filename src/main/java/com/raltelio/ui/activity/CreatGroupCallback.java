/*
 * Turns the create-group response into messages for the activity's handler. Success stores the
 * returned group details and sends 8, a protocol error sends 71 with the server tip, and a network
 * error sends 400 followed by 6.
 */
package com.raltelio.ui.activity;

import com.raltelio.protocol.community.CreatGroupResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class CreatGroupCallback implements ProtocolCallback {

    final CreatGroupActivity activity;

    CreatGroupCallback(CreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.handler.sendEmptyMessage(6);
    }

    @Override
    public void onError(ExceptionInfo error) {
        this.activity.handler.sendEmptyMessage(400);
        this.activity.handler.sendEmptyMessage(6);
    }

    @Override
    public void onSuccess(ResponseData response) {
        CreatGroupResponseData data = (CreatGroupResponseData) response;
        if (data.getmProtocolErrorCode() == 0) {
            // groupInfo is assigned before message 8 is queued, so it is already in place when the
            // handler runs.
            this.activity.groupInfo = data.getGroupDetailInfo();
            this.activity.handler.sendEmptyMessage(8);
        } else {
            this.activity.sendMessageWhat(71, data.getmMsgTipes());
            this.activity.handler.sendEmptyMessage(6);
        }
    }
}
