/*
 * Runs on the UI thread after an unfollow request fails. It shows the network-disabled toast and
 * clears the detail screen's loading state.
 */
package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;

class NetDisabledToastRunnable implements Runnable {

    final UnFollowUserCallback owner;

    NetDisabledToastRunnable(UnFollowUserCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AbToastUtil.showToast(this.owner.activity.activity, R.string.net_disabled_msg);
        this.owner.activity.setLoading(false);
    }
}
