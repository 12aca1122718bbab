package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;
import com.raltelio.app.UserChangeBroadcastReceiver;
import com.raltelio.protocol.community.UnFollowUserResponseData;

class UnFollowUserResultRunnable implements Runnable {

    private final UnFollowUserResponseData data;

    final UnFollowUserCallback owner;

    UnFollowUserResultRunnable(UnFollowUserCallback owner, UnFollowUserResponseData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Only error code 0 clears the follow flag and broadcasts a user change. The server tip is
        // toasted and progress hidden either way.
        if (this.data.getmProtocolErrorCode() == 0) {
            // 取消关注成功
            this.owner.activity.isFollowed = false;
            // Runs after the flag is cleared so the refresh reads false.
            this.owner.activity.refreshFollowState();
            // Sending broadcast.
            UserChangeBroadcastReceiver.sendUserChangedBroadcast(this.owner.activity.hostActivity);
        }

        // Display protocol message.
        AbToastUtil.showToast(this.owner.activity.hostActivity, this.data.getMsgTipes());
        this.owner.activity.showProgress(false);
    }
}
