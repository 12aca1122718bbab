/*
 * Clears the detail screen's loading state when run. The unfollow callback posts it from onFinish.
 */
package com.raltelio.ui.activity;

class UnFollowFinishRunnable implements Runnable {

    final UnFollowUserCallback owner;

    UnFollowFinishRunnable(UnFollowUserCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.setLoading(false);
    }
}
