/*
 * Handles an unfollow request by posting each callback to the UI thread of the detail object's
 * inner activity. It posts a network-disabled toast on error, the result runnable on success and a
 * loading reset on finish.
 */
package com.raltelio.ui.activity;

import com.raltelio.protocol.community.UnFollowUserResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class UnFollowUserCallback implements ProtocolCallback {

    final RaltelioDetailActivity activity;

    UnFollowUserCallback(RaltelioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The result runnables also call setLoading(false), so on success or error it can run
        // twice.
        this.activity.activity.runOnUiThread(new UnFollowFinishRunnable(this));
    }

    @Override
    public void onError(ExceptionInfo error) {
        // Display error tips.
        this.activity.activity.runOnUiThread(new NetDisabledToastRunnable(this));
    }

    @Override
    public void onSuccess(ResponseData response) {
        // The cast assumes only unfollow responses reach this callback.
        final UnFollowUserResponseData data = (UnFollowUserResponseData) response;
        this.activity.activity.runOnUiThread(new UnFollowUserResultRunnable(this, data));
    }
}
