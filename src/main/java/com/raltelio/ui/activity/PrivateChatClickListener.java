/*
 * Starts a RongIM private chat with the user on the detail screen. userId is the chat target and
 * userName is the conversation title.
 */
package com.raltelio.ui.activity;

import android.view.View;

import io.rong.imkit.RongIM;

class PrivateChatClickListener implements View.OnClickListener {
    final RaltelioDetailActivity activity;

    PrivateChatClickListener(RaltelioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RongIM.getInstance().startPrivateChat(this.activity, this.activity.userId, this.activity.userName);
    }
}
