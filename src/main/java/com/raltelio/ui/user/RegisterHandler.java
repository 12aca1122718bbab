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
		// Code 1 toasts obj as a String. Codes 2 and 3 call setLoading with true and false.
		// Other codes are ignored.
		switch (message.what) {
		case 1:
			AbToastUtil.showToast(activity.context, (String) message.obj);
			break;
		case 2:
			activity.setLoading(true);
			break;
		case 3:
			activity.setLoading(false);
			break;
		default:
			return;
		}
	}
}
