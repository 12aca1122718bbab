/*
 * Loads a discussion's name into the setting fragment. On success it stores the name in the
 * fragment's discussionName field and shows it in nameView. An error leaves both unchanged.
 */
package com.raltelio.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

class DiscussionNameCallback extends RongIMClient.ResultCallback<Discussion>  {
	final ConversationSettingFragment fragment;

	DiscussionNameCallback(ConversationSettingFragment conversationSettingFragment) {
		super();
		this.fragment = conversationSettingFragment;
	}


	@Override
	public void onSuccess(Discussion discussion) {
		applyDiscussionName(discussion);
	}
	@Override
	public void onError(RongIMClient.ErrorCode e) {

	}

	public void applyDiscussionName(Discussion discussion) {
		this.fragment.discussionName = discussion.getName();
		this.fragment.nameView.setText(fragment.discussionName);
	}


}
