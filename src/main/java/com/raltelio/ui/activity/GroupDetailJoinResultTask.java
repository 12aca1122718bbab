/*
 * Applies a join response to the group detail screen on the UI thread.
 */
package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;
import com.raltelio.protocol.community.JoinGroupResponseData;

class GroupDetailJoinResultTask implements Runnable {
    final GroupDetailJoinCallback callback;
    private final JoinGroupResponseData responseData;

    GroupDetailJoinResultTask(GroupDetailJoinCallback callback, JoinGroupResponseData responseData) {
        this.callback = callback;
        this.responseData = responseData;
    }

    @Override
    public void run() {
        // Error code 0 counts as success. A fixed success toast is shown, and isMember is set
        // before refreshViews so the redrawn screen reflects membership. The detail fragment then
        // reloads. Any other code shows the server's message instead.
        if (responseData.getmProtocolErrorCode() == 0) {
            AbToastUtil.showToast(this.callback.activity.activity, "关注成功");
            this.callback.activity.isMember = true;
            this.callback.activity.refreshViews();
            this.callback.activity.detailFragment.reload();
        } else {
            AbToastUtil.showToast(this.callback.activity.activity, responseData.getMsgTipes());
        }
        // Loading is cleared on both branches.
        this.callback.activity.setLoading(false);
    }
}
