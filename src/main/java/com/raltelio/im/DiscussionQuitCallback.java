/*
 * After its operation succeeds, removes the discussion conversation named by the fragment's
 * discussionId. It then chains RemoveConversationCallback, which moves to the main activity.
 * Errors are ignored, so the screen stays open.
 */
package com.raltelio.im;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class DiscussionQuitCallback extends RongIMClient.OperationCallback {

	final ConversationSettingFragment fragment;
	
	DiscussionQuitCallback(ConversationSettingFragment currentFragment) {
		super();
		
		this.fragment = currentFragment;
	}

	@Override
	public void onSuccess() {
		RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION, fragment.discussionId, new RemoveConversationCallback(this));
	}

	@Override
	public void onError(RongIMClient.ErrorCode e) {

	}
}
