/*
 * Ends the welcome screen's flow from handler messages. Message 1 finishes with RESULT_OK, message
 * 2 shows an optional tip and finishes with RESULT_CANCELED, and message 4 starts the user-detail
 * fetch.
 */
package com.raltelio.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ab.util.AbToastUtil;

class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                break;
            case 2:
                String msgTips = (String) msg.obj;
                // A message 2 without a tip skips the toast and only sets the result and finishes.
                // The toast uses the application object as its context.
                if (!TextUtils.isEmpty(msgTips)) {
                    AbToastUtil.showToast(this.activity.abApplication, msgTips);
                }
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.finish();
                break;
            case 4:
                this.activity.fetchUserDetail();
                break;
            default:
                break;
        }
    }
}
