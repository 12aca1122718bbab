/*
 * Updates the settings screen from cache messages posted to its handler. Message 401 hands the
 * cleared state to the activity's onCacheCleared.
 */
package com.raltelio.ui.activity;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {

    final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 400:
                // Cache size computed; arg1 == 0 means success, arg2 holds the size.
                if (msg.arg1 == 0) {
                    // The value is shown unscaled with a K suffix, so an arg2 of 512 displays as
                    // 512K. A nonzero arg1 leaves the old size and text in place.
                    this.activity.cacheSize = msg.arg2;
                    this.activity.cacheSizeText.setText(String.valueOf(this.activity.cacheSize) + "K");
                }
                break;
            case 401:
                this.activity.onCacheCleared();
                break;
            default:
                break;
        }
    }
}
