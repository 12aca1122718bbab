package com.raltelio.ui.user;

import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;

class RegisterHandler extends Handler {

	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Code 1 toasts obj as a String. Codes 2 and 3 call onFeaturePressed with true and false.
		// Other codes are ignored.
		switch (message.what) {
		case 1:
			AbToastUtil.showToast(activity.context, (String) message.obj);
			break;
		case 2:
			activity.onFeaturePressed(true);
			break;
		case 3:
			activity.onFeaturePressed(false);
			break;
		default:
			return;
		}
	}
}
