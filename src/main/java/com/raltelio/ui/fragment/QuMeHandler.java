/*
 * Handles message 100 for QuMeFragment. An arg1 of 0 refreshes the shown user info, and any other
 * arg1 shows a short failure toast.
 */
package com.raltelio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class QuMeHandler extends Handler {
	final QuMeFragment fragment;

	QuMeHandler(QuMeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			if (msg.arg1 == 0) {
				fragment.refreshUserInfo();
			} else {
				Toast.makeText(fragment.getActivity(),
						"Request editableUser info failed !! ", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}
}
