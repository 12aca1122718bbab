/*
 * Posts each outcome of the rename request to the activity's UI thread with runOnUiThread. A
 * network error shows a toast, a response goes to the result runnable, and onFinish does nothing.
 */
package com.raltelio.ui.activity;

import com.raltelio.protocol.community.ModifyFocusNameResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class EditMarkCallback implements ProtocolCallback {

    final EditMarkActivity activity;

    EditMarkCallback(EditMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(ExceptionInfo error) {
        // Display request error tips.
        this.activity.runOnUiThread(new EditMarkNetErrorRunnable(this));
    }

    @Override
    public void onSuccess(ResponseData response) {
        // The cast assumes this callback is only used for the rename request.
        final ModifyFocusNameResponseData data = (ModifyFocusNameResponseData) response;
        this.activity.runOnUiThread(new EditMarkResultRunnable(this, data));
    }
}
