package com.raltelio.ui.activity;

import android.text.TextUtils;
import android.view.View;

class WebViewLoadUrlRunnable implements Runnable {

    private final String text;

    final WebViewActivity activity;

    WebViewLoadUrlRunnable(WebViewActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // The views are hidden before the check, so they stay hidden even when no title is set.
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.reloadText.setVisibility(View.GONE);
        // Empty text and any text containing "Insert" do not become the title.
        if (!TextUtils.isEmpty(this.text) && !this.text.contains("Insert")) {
            this.activity.setTitleText(this.text);
        }
    }
}
