package com.raltelio.im;

import android.content.Context;

import io.rong.imkit.RongIM;

/**
 * Wires the app into the IM kit: init (from QuApplication) sets up ImDataContext and makes it the
 * kit's user and group info provider; registerListeners (once connected) adds the receive and
 * connection status listeners.
 */
public class ImEventHandler {

	private static ImEventHandler instance;

	final Context context;

	private ImEventHandler(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		ImDataContext.init(context);
		RongIM.setUserInfoProvider(ImDataContext.getInstance());
		RongIM.setGroupInfoProvider(ImDataContext.getInstance());
		instance = new ImEventHandler(context);
	}

	public static ImEventHandler getInstance() {
		return instance;
	}

	public void registerListeners() {
		RongIM.setOnReceiveMessageListener(new ImReceiveMessageListener(this));
		RongIM.setConnectionStatusListener(new ImConnectionStatusListener(this));
	}
}
