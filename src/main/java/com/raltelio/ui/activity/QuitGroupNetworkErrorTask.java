/*
 * After a quit-group request fails, shows a fixed network-error toast through the settings
 * screen's context and clears its loading state.
 */
package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;

class QuitGroupNetworkErrorTask implements Runnable {
    final GroupSettingQuitCallback callback;

    QuitGroupNetworkErrorTask(GroupSettingQuitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AbToastUtil.showToast(this.callback.activity.context, "网络错误");
        callback.activity.setLoading(false);
    }
}
