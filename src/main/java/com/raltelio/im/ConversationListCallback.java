/*
 * Receives the conversation list for the system-message fragment. It marks each unread
 * conversation as read in the IM client, using the fragment's current type, and then hands the
 * whole list to the fragment's adapter. Errors are only logged.
 */
package com.raltelio.im;

import io.rong.imkit.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

class ConversationListCallback extends RongIMClient.ResultCallback<List<Conversation>> {
	final SystemSubConversationListFragment fragment;

	ConversationListCallback(SystemSubConversationListFragment subConversationListFragment) {
		super();
		this.fragment = subConversationListFragment;
	}

	public void handleConversations(List<Conversation> conversations) {
		// A null or empty result returns before the adapter is touched, so the screen keeps what
		// it showed before.
		if (conversations == null || conversations != null && conversations.size() == 0)
			return;
		for (Conversation c : conversations) {
			if (!c.getReceivedStatus().isRead()) {
				RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(fragment.currentType, c.getTargetId());
			}
		}
		RLog.d(this, "SubConversationListFragment", "initFragment onSuccess callback" + conversations.size());
		fragment.adapter.setConversations(conversations);
	}

	@Override
	public void onError(RongIMClient.ErrorCode e) {
		RLog.d(this, "SubConversationListFragment", "initFragment onError callback, e=" + e);
	}

	@Override
	public void onSuccess(List<Conversation> conversations) {
		handleConversations(conversations);
	}

}
