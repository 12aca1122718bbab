/*
 * Handles the outcome of a complaint request on the complaint screen. It shows an error text or
 * reports success, and after every outcome it sends message 802 to the activity's handler.
 */
package com.raltelio.ui.activity;

import com.raltelio.helper.GroupRequests;
import com.cymevel.network.protocol.ResponseData;

class ComplaintCallback implements GroupRequests.GroupCallback {

    final ComplaintActivity activity;

    ComplaintCallback(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        this.activity.showErrorMessage("网络错误");
        // Message 802 follows failure, result and cancel alike, so whatever the handler does for
        // it does not depend on which outcome occurred.
        this.activity.handler.sendEmptyMessage(802);
    }

    @Override
    public void onResult(int code, String msg, Object result, ResponseData responseData) {
        // A code of 0 means success. Any other code shows msg as the error text.
        if (code == 0) {
            this.activity.sendResult("success");
        } else {
            this.activity.showErrorMessage(msg);
        }
        this.activity.handler.sendEmptyMessage(802);
    }

    @Override
    public void onCancelled() {
        this.activity.handler.sendEmptyMessage(802);
    }
}
