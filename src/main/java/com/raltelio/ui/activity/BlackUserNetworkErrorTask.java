/*
 * Runs on the UI thread after a blacklist request fails. It toasts the network-unavailable string
 * resource and turns off the detail screen's loading state.
 */
package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;

class BlackUserNetworkErrorTask implements Runnable {
    final BlackUserCallback callback;

    BlackUserNetworkErrorTask(BlackUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AbToastUtil.showToast(this.callback.activity.activity, R.string.net_disabled_msg);
        this.callback.activity.setLoading(false);
    }
}
