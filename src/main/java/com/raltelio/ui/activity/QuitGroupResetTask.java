/*
 * Clears the group settings screen's loading state once the quit request finishes.
 */
package com.raltelio.ui.activity;

class QuitGroupResetTask implements Runnable {
    final GroupSettingQuitCallback callback;

    QuitGroupResetTask(GroupSettingQuitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.setLoading(false);
    }
}
