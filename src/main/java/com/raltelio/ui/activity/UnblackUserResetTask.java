/*
 * Clears the detail screen's loading state on the UI thread once an unblacklist request finishes.
 */
package com.raltelio.ui.activity;

class UnblackUserResetTask implements Runnable {
    final UnblackUserCallback callback;

    UnblackUserResetTask(UnblackUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.setLoading(false);
    }
}
