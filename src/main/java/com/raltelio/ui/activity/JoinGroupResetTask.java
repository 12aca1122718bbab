/*
 * Clears the verify screen's loading state once the join request finishes.
 */
package com.raltelio.ui.activity;

class JoinGroupResetTask implements Runnable {
    final JoinGroupCallback callback;

    JoinGroupResetTask(JoinGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.setLoading(false);
    }
}
