/*
 * Makes the loading layout and the reload text visible when run. WebViewLoadUrlRunnable hides the
 * same two views again.
 */
package com.raltelio.ui.activity;

import android.view.View;

class WebViewShowViewsRunnable implements Runnable {

    final WebViewActivity activity;

    WebViewShowViewsRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.reloadText.setVisibility(View.VISIBLE);
    }
}
