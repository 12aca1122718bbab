/*
 * Handles the quit-group request by posting each callback onto the UI thread of the activity's
 * context. It posts QuitGroupResetTask on finish, QuitGroupNetworkErrorTask on error and
 * QuitGroupResultTask with the response on success. The context is cast to Activity, so it must be
 * one.
 */
package com.raltelio.ui.activity;

import android.app.Activity;

import com.raltelio.protocol.community.QuitGroupResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class GroupSettingQuitCallback implements ProtocolCallback {

    final GroupSettingActivity activity;

    GroupSettingQuitCallback(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ((Activity) this.activity.context).runOnUiThread(new QuitGroupResetTask(this));
    }

    @Override
    public void onError(ExceptionInfo error) {
        ((Activity) this.activity.context).runOnUiThread(new QuitGroupNetworkErrorTask(this));
    }

    @Override
    public void onSuccess(ResponseData response) {
        final QuitGroupResponseData data = (QuitGroupResponseData) response;
        ((Activity) this.activity.context).runOnUiThread(new QuitGroupResultTask(this, data));
    }
}
