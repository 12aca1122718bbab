/*
 * Dispatches PreSelfActivity's UI messages on the handler's thread: text toasts, clearing loading,
 * loading user detail, going to main, and a fixed network-error toast for code 400.
 */
package com.raltelio.ui.user;

import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;

class PreSelfHandler extends Handler {

	final PreSelfActivity activity;

	PreSelfHandler(PreSelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			// Codes 4 and 5 check obj first, so a missing or non-String obj shows nothing.
			if (msg.obj != null && msg.obj instanceof String) {
				AbToastUtil.showToast(activity, (String) msg.obj);
			}
			break;
		case 5:
			if (msg.obj != null && msg.obj instanceof String) {
				AbToastUtil.showToast(activity, (String) msg.obj);
			}
			break;
		case 6:
			activity.setLoading(false);
			break;
		case 71:
			// Code 71 casts without a check, so its obj must be a String.
			AbToastUtil.showToast(activity, (String) msg.obj);
			break;
		case 76:
			activity.loadUserDetail();
			break;
		case 77:
			activity.goToMain();
			break;
		case 400:
			AbToastUtil.showToast(activity, "网络错误，请检查网络");
			break;
		}
	}
}
