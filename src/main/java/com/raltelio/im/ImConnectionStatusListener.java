/*
 * Reacts to IM connection status changes by opening OtherLoginActivity only when another client
 * has signed in with the same account; every other status is ignored.
 */
package com.raltelio.im;

import android.content.Intent;

import com.raltelio.ui.activity.OtherLoginActivity;

import io.rong.imlib.RongIMClient;

class ImConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

	final ImEventHandler handler;

	ImConnectionStatusListener(ImEventHandler handler) {
		super();
		this.handler = handler;
	}

	/**
	 * Signed in elsewhere: OtherLoginActivity tells the user and leads back to the login.
	 */
	@Override
	public void onChanged(ConnectionStatus status) {
		if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
			Intent intent = new Intent(handler.context, OtherLoginActivity.class);
			// handler.context comes from ImEventHandler.init, and starting an activity from a
			// context that is not an activity needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			handler.context.startActivity(intent);
		}
	}
}
