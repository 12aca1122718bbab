/*
 * Handles the server's answer to a group user status update for one conversation in
 * ConversationAdapter. A zero error code removes the conversation from the IM client and from the
 * adapter's list, then signals the adapter's handler. The server message is toasted on every
 * success response, and the error tip on failure.
 */
package com.raltelio.im;

import com.raltelio.protocol.community.UpdateGroupUserSatusResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class GroupUserStatusCallback implements ProtocolCallback {
	final ConversationAdapter adapter;
	private final Conversation conversation;

	GroupUserStatusCallback(ConversationAdapter adapter, Conversation conversation) {
		this.adapter = adapter;
		this.conversation = conversation;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onError(ExceptionInfo ex) {
		adapter.postToast(ex.errorTips);
	}

	@Override
	public void onSuccess(ResponseData resp) {
		UpdateGroupUserSatusResponseData response = (UpdateGroupUserSatusResponseData) resp;
		// Any nonzero code keeps the conversation and only shows the message.
		if (response.getmProtocolErrorCode() == 0) {
			RongIM.getInstance().getRongIMClient().removeConversation(conversation.getConversationType(), conversation.getTargetId());
			adapter.conversations.remove(conversation);
			adapter.handler.sendEmptyMessage(2);
		}

		adapter.postToast(response.getmMsgTipes());
	}

}
