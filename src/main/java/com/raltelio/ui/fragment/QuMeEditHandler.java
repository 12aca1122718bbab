/*
 * Runs QuMeEditFragment's reactions to request results on the handler's thread. Message 101 is the
 * result of a profile submit, and 514 carries the list for showDepartments.
 */
package com.raltelio.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.kuaiyi.quyouhui.R;
import com.raltelio.session.UserSession;

import java.util.List;

class QuMeEditHandler extends Handler {
	final QuMeEditFragment fragment;

	QuMeEditHandler(QuMeEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 0 is a failed or cancelled request: the loading dialog goes.
		case 0:
			fragment.dismissLoadDialog();
			break;
		// When arg1 is 0, it is turned into message 200 on the fragment's messageHandler, and any
		// other arg1 is dropped.
		case 100:
			if (msg.arg1 == 0) {
				fragment.messageHandler.sendEmptyMessage(200);
			}
			break;
		case 101:
			boolean isSuccess = msg.arg1 == 0;
			if (isSuccess) {
				fragment.showToastRes(R.string.submit_userinfo_success);
				// The edited user is saved to the session before userUtils.reloadUser() and before
				// the screen closes.
				UserSession.saveMyself(fragment.editableUser);
				fragment.userUtils.reloadUser();
				fragment.imageUrls.clear();
				fragment.getActivity().finish();
			} else {
				fragment.dismissLoadDialog();
				// A String in obj is used as the error text, and anything else falls back to
				// submit_userinfo_failed.
				String msgTip = msg.obj instanceof String ? (String) msg.obj
						: fragment.getString(R.string.submit_userinfo_failed);
				fragment.showToastText(msgTip);
			}
			break;
		case 514:
			List datas = (List) msg.obj;
			fragment.dismissLoadDialog();
			// A null or empty list shows request_school_list_failed instead of opening a picker.
			// The dialog is dismissed in both cases.
			if (datas == null || datas.size() == 0) {
				fragment.showToastRes(R.string.request_school_list_failed);
			} else {
				fragment.showDepartments(datas);
			}
			break;
		}
	}
}
