/*
 * Calls the web view activity's init whenever its view is clicked.
 */
package com.raltelio.ui.activity;

import android.view.View;

class WebViewClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.init();
    }


}
