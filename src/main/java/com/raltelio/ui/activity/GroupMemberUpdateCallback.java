/*
 * Receives the result of a group member status update and posts a runnable to the UI thread for
 * each outcome. The error runnable shows the error tip, the result runnable applies the response,
 * and both end the loading state; onFinish does nothing.
 */
package com.raltelio.ui.activity;

import com.raltelio.protocol.community.UpdateGroupUserSatusResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class GroupMemberUpdateCallback implements ProtocolCallback {

    final GroupMemberListActivity activity;

    GroupMemberUpdateCallback(GroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(ExceptionInfo error) {
        this.activity.runOnUiThread(new GroupMemberUpdateErrorRunnable(this, error));
    }

    @Override
    public void onSuccess(ResponseData response) {
        final UpdateGroupUserSatusResponseData data = (UpdateGroupUserSatusResponseData) response;
        this.activity.runOnUiThread(new GroupMemberUpdateResultRunnable(this, data));
    }
}
