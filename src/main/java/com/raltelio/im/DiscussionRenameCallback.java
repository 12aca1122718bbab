package com.raltelio.im;

import io.rong.imlib.RongIMClient;

class DiscussionRenameCallback extends RongIMClient.OperationCallback {

	final ConversationSettingFragment fragment;
	private final String name;

	DiscussionRenameCallback(ConversationSettingFragment fragment, String name) {
		super();
		this.fragment = fragment;
		this.name = name;
	}

	@Override
	public void onSuccess() {
		fragment.discussionName = name;
	}

	/**
	 * On error the stored name stays; the view keeps what was typed.
	 */
	@Override
	public void onError(RongIMClient.ErrorCode e) {
	}
}
