/*
 * Shows the network layer's error tip for a failed member update, then clears the loading state,
 * running on the UI thread.
 */
package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;
import com.cymevel.network.protocol.ExceptionInfo;

class GroupMemberUpdateErrorRunnable implements Runnable {

    final GroupMemberUpdateCallback owner;

    private final ExceptionInfo error;

    GroupMemberUpdateErrorRunnable(GroupMemberUpdateCallback owner, ExceptionInfo error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        AbToastUtil.showToast(this.owner.activity, this.error.errorTips);

        this.owner.activity.setLoading(false);
    }
}
