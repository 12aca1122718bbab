package com.raltelio.im;

import com.raltelio.app.UserChangeBroadcastReceiver;
import com.raltelio.im.message.FllowUserMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class ImReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

	final ImEventHandler handler;

	ImReceiveMessageListener(ImEventHandler handler) {
		super();
		this.handler = handler;
	}

	/**
	 * A follow message changes whom the contacts show, so the user-changed broadcast makes them
	 * reload. Every message is left to the kit as well.
	 */
	@Override
	public boolean onReceived(Message message, int left) {
		if (message.getContent() instanceof FllowUserMessage) {
			UserChangeBroadcastReceiver.sendUserChangedBroadcast(handler.context);
		}
		return false;
	}
}
