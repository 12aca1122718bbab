/*
 * Click handler that finishes the conversation setting activity and does nothing else.
 */
package com.raltelio.im;

import android.view.View;

class SettingFinishClickListener implements View.OnClickListener {

	final ConversationSettingActivity activity;

	SettingFinishClickListener(ConversationSettingActivity conversationSettingActivity) {
		super();
		this.activity = conversationSettingActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
