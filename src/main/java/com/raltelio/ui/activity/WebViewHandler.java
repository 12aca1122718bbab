/*
 * A handler bound to the web view screen whose handleMessage ignores every message. Runnables
 * posted to it still run.
 */
package com.raltelio.ui.activity;

import android.os.Handler;
import android.os.Message;

class WebViewHandler extends Handler {

    final WebViewActivity activity;

    WebViewHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
