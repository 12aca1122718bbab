package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;
import com.raltelio.app.UserChangeBroadcastReceiver;
import com.raltelio.protocol.community.FollowUserResponseData;

/**
 * On success isFollowing is set before refreshBottomBar, then a user-changed broadcast is sent. The
 * server message is toasted either way, and loading cleared.
 */
class FollowUserResultTask implements Runnable {
    final FollowUserCallback callback;
    private final FollowUserResponseData responseData;

    FollowUserResultTask(FollowUserCallback callback, FollowUserResponseData responseData) {
        this.callback = callback;
        this.responseData = responseData;
    }

    @Override
    public void run() {
        if (responseData.getmProtocolErrorCode() == 0) {
            this.callback.activity.isFollowing = true;
            this.callback.activity.refreshBottomBar();
            UserChangeBroadcastReceiver.sendUserChangedBroadcast(this.callback.activity.activity);
        }
        AbToastUtil.showToast(this.callback.activity.activity, responseData.getMsgTipes());
        this.callback.activity.setLoading(false);
    }
}
