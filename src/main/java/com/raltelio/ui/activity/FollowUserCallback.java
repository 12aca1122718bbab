/*
 * Moves a follow request's network callbacks onto the detail screen's UI thread. An error posts a
 * network toast task, success casts the response and hands it to the result task, and finish posts
 * a reset task. setLoading(false) is reached from each of the three paths.
 */
package com.raltelio.ui.activity;

import com.raltelio.protocol.community.FollowUserResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class FollowUserCallback implements ProtocolCallback {
    final RaltelioDetailActivity activity;

    FollowUserCallback(RaltelioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.activity.runOnUiThread(new FollowUserResetTask(this));
    }

    @Override
    public void onError(ExceptionInfo exceptionInfo) {
        this.activity.activity.runOnUiThread(new FollowUserNetworkErrorTask(this));
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        // The cast requires that the request was sent with a FollowUserResponseData as its
        // response object.
        FollowUserResponseData data = (FollowUserResponseData) responseData;
        this.activity.activity.runOnUiThread(new FollowUserResultTask(this, data));
    }
}
