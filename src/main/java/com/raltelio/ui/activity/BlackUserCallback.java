/*
 * Moves a blacklist request's network callbacks onto the detail screen's UI thread. Each outcome
 * posts its own task. An error shows a network toast, success hands the typed response to the
 * result task, and finish clears loading. setLoading(false) is reached from the error, result and
 * finish paths alike.
 */
package com.raltelio.ui.activity;

import com.raltelio.protocol.community.BlackUserResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class BlackUserCallback implements ProtocolCallback {
    final RaltelioDetailActivity activity;

    BlackUserCallback(RaltelioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.activity.runOnUiThread(new BlackUserResetTask(this));
    }

    @Override
    public void onError(ExceptionInfo exceptionInfo) {
        this.activity.activity.runOnUiThread(new BlackUserNetworkErrorTask(this));
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        // The cast requires that the request was sent with a BlackUserResponseData as its response
        // object.
        BlackUserResponseData data = (BlackUserResponseData) responseData;
        this.activity.activity.runOnUiThread(new BlackUserResultTask(this, data));
    }
}
