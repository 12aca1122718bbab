package com.raltelio.im;

import android.view.View;

import io.rong.imkit.RongIM;

class DiscussionQuitClickListener implements View.OnClickListener {

	final ConversationSettingFragment fragment;

	DiscussionQuitClickListener(ConversationSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * DiscussionQuitCallback then removes the conversation and returns to the main screen.
	 */
	@Override
	public void onClick(View v) {
		RongIM.getInstance().getRongIMClient().quitDiscussion(fragment.discussionId,
				new DiscussionQuitCallback(fragment));
	}
}
