/*
 * Applies a member update response on the UI thread. On code 0 it removes the selected members
 * from the fragment and sets RESULT_OK, and in every case it shows the server tip and clears
 * loading.
 */
package com.raltelio.ui.activity;

import android.app.Activity;

import com.ab.util.AbToastUtil;
import com.raltelio.protocol.community.UpdateGroupUserSatusResponseData;

class GroupMemberUpdateResultRunnable implements Runnable {

    final GroupMemberUpdateCallback owner;

    private final UpdateGroupUserSatusResponseData data;

    GroupMemberUpdateResultRunnable(GroupMemberUpdateCallback owner, UpdateGroupUserSatusResponseData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.data.getmProtocolErrorCode() == 0) {
            // The local list changes only after the server reports success.
            this.owner.activity.memberFragment.removeSelected();
            this.owner.activity.setResult(Activity.RESULT_OK);
        }
        // Display protocol tips.
        AbToastUtil.showToast(this.owner.activity, this.data.getmMsgTipes());

        this.owner.activity.setLoading(false);
    }
}
