/*
 * Handler bound to an AlertMsgSetFragment whose switch on msg.what has no cases, so every message
 * is ignored.
 */
package com.raltelio.ui.fragment;

import android.os.Handler;
import android.os.Message;

class AlertMsgSetHandler extends Handler {
	final AlertMsgSetFragment fragment;

	AlertMsgSetHandler(AlertMsgSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
