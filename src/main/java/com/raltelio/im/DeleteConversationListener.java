/*
 * Handles the choice made in the long-press dialog for one conversation. Picking the first entry
 * removes that conversation from the IM client and from the fragment's adapter.
 */
package com.raltelio.im;

import android.content.DialogInterface;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imlib.model.Conversation;

class DeleteConversationListener implements ArraysDialogFragment.OnArraysDialogItemListener {

	final SystemSubConversationListFragment fragment;
	private final Conversation conversation;

	DeleteConversationListener(SystemSubConversationListFragment systemSubConversationListFragment, Conversation conversation) {
		super();
		this.fragment = systemSubConversationListFragment;
		this.conversation = conversation;
	}

	@Override
	public void OnArraysDialogItemClick(DialogInterface dialog, int which) {
		// Index 0 is the delete entry, the only item buildMultiDialog puts in the dialog. Any
		// other index does nothing.
		if (which == 0) {
			RongIM.getInstance().getRongIMClient().removeConversation(conversation.getConversationType(), conversation.getTargetId());
			fragment.adapter.removeConversation(conversation);
		}
	}

}
