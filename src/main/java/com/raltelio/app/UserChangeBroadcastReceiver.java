/*
 * Abstract receiver for the com.raltelio.action.friend.changge broadcast: sendUserChangedBroadcast
 * fires it, registerUserChangeReceiver subscribes a subclass, and onReceive forwards matching
 * intents to onUserChanged.
 */
package com.raltelio.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class UserChangeBroadcastReceiver extends BroadcastReceiver {

	public static void sendUserChangedBroadcast(Context context) {
		context.sendBroadcast(new Intent("com.raltelio.action.friend.changge"));
	}

	public static void registerUserChangeReceiver(Context context,
			UserChangeBroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltelio.action.friend.changge");
		// The caller owns this registration and must unregister the receiver with the same
		// context.
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.raltelio.action.friend.changge")) {
			onUserChanged();
		}
	}

	public abstract void onUserChanged();

}
