/*
 * Moves an unblacklist request's network callbacks onto the detail screen's UI thread. An error
 * posts a network toast task, success casts the response and hands it to the result task, and
 * finish posts a reset task. setLoading(false) is reached from each of the three paths.
 */
package com.raltelio.ui.activity;

import com.raltelio.protocol.community.UnblackUserResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class UnblackUserCallback implements ProtocolCallback {
    final RaltelioDetailActivity activity;

    UnblackUserCallback(RaltelioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.activity.runOnUiThread(new UnblackUserResetTask(this));
    }

    @Override
    public void onError(ExceptionInfo exceptionInfo) {
        this.activity.activity.runOnUiThread(new UnblackUserNetworkErrorTask(this));
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        // The cast requires that the request was sent with an UnblackUserResponseData as its
        // response object.
        UnblackUserResponseData data = (UnblackUserResponseData) responseData;
        this.activity.activity.runOnUiThread(new UnblackUserResultTask(this, data));
    }
}
