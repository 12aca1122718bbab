/*
 * After a join request fails, shows a fixed network-error toast through the verify screen's
 * context and clears its loading state.
 */
package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;

class JoinGroupNetworkErrorTask implements Runnable {
    final JoinGroupCallback callback;

    JoinGroupNetworkErrorTask(JoinGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AbToastUtil.showToast(this.callback.activity.context, "网络错误");
        this.callback.activity.setLoading(false);
    }
}
