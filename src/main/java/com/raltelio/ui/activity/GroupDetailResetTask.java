/*
 * Turns off the group detail screen's loading state on the UI thread once the join request
 * finishes.
 */
package com.raltelio.ui.activity;

class GroupDetailResetTask implements Runnable {
    final GroupDetailJoinCallback callback;

    GroupDetailResetTask(GroupDetailJoinCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.setLoading(false);
    }
}
