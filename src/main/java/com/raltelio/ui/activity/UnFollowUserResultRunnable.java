/*
 * Applies an unfollow response on the UI thread. On code 0 it marks the user as not followed,
 * refreshes the bottom bar and broadcasts the user change. The server tip is shown and loading
 * cleared either way.
 */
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
        // A nonzero code leaves isFollowing unchanged.
        if (this.data.getmProtocolErrorCode() == 0) {
            // 取消关注成功
            this.owner.activity.isFollowing = false;
            this.owner.activity.refreshBottomBar();
            // Sending broadcast.
            UserChangeBroadcastReceiver.sendUserChangedBroadcast(this.owner.activity.activity);
        }

        // Display protocol message.
        AbToastUtil.showToast(this.owner.activity.activity, this.data.getMsgTipes());
        this.owner.activity.setLoading(false);
    }
}
