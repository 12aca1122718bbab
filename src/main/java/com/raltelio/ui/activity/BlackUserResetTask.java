/*
 * Clears the detail screen's loading state on the UI thread once a blacklist request finishes.
 */
package com.raltelio.ui.activity;

class BlackUserResetTask implements Runnable {
    final BlackUserCallback callback;

    BlackUserResetTask(BlackUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.setLoading(false);
    }
}
