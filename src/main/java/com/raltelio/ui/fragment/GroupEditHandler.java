/*
 * Handles results for the group edit screen. Code 100 is forwarded as 200. Code 101 carries a
 * Boolean submit result that either finishes the activity or closes the dialog with a failure
 * toast.
 */
package com.raltelio.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.kuaiyi.quyouhui.R;

class GroupEditHandler extends Handler {
	final GroupEditFragment groupEditFragment;

	GroupEditHandler(GroupEditFragment groupEditFragment) {
		this.groupEditFragment = groupEditFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 100 with arg1 0 is passed on to the fragment's messageHandler as 200. Other arg1 values
		// are dropped.
		case 100:
			if (msg.arg1 == 0) {
				groupEditFragment.messageHandler.sendEmptyMessage(200);
			}
			return;
		case 101:
			// msg.obj must be a non-null Boolean here; on success imageUrls is cleared before the
			// activity finishes.
			if (((Boolean) msg.obj).booleanValue()) {
				groupEditFragment.showToastRes(R.string.submit_userinfo_success);
				groupEditFragment.imageUrls.clear();
				groupEditFragment.getActivity().finish();
				return;
			} else {
				groupEditFragment.dismissLoadDialog();
				groupEditFragment.showToastRes(R.string.submit_userinfo_failed);
				return;
			}
		default:
			return;
		}
	}
}
