/*
 * Shows its text as a toast on the image viewer when run. The text is captured at construction.
 */
package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;

class ToastMessageRunnable implements Runnable {

    private final String text;

    final ShowImageActivity activity;

    ToastMessageRunnable(ShowImageActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        AbToastUtil.showToast(this.activity, this.text);
    }
}
