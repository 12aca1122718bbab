/*
 * On the UI thread after a join request fails, shows a fixed network-error toast and turns off the
 * group detail screen's loading state.
 */
package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;

class GroupDetailNetworkErrorTask implements Runnable {
    final GroupDetailJoinCallback callback;

    GroupDetailNetworkErrorTask(GroupDetailJoinCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AbToastUtil.showToast(this.callback.activity.activity, "网络错误");
        this.callback.activity.setLoading(false);
    }
}
