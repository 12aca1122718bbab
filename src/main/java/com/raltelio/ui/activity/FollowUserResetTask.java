/*
 * Clears the detail screen's loading state on the UI thread once a follow request finishes.
 */
package com.raltelio.ui.activity;

class FollowUserResetTask implements Runnable {
    final FollowUserCallback callback;

    FollowUserResetTask(FollowUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.setLoading(false);
    }
}
