/*
 * Reacts to messages from the password-change request: it hides the loading dialog, and on success
 * reopens login with the stored account name and the new password; other outcomes toast the text
 * in obj.
 */
package com.raltelio.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.manager.AccountPwdManager;
import com.raltelio.manager.LoadingDialogHelper;

class ModifyPasswordHandler extends Handler {

    final ModifyPasswordActivity activity;

    ModifyPasswordHandler(ModifyPasswordActivity activity){
         this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 0 is a failed or cancelled request.
		case 0:
			LoadingDialogHelper.hide(activity);
			break;
		// An arg1 of 0 means success; otherwise obj carries the error text.
		case AccountPwdManager.EVENT_TYPE_MODIFY_PWD:
			LoadingDialogHelper.hide(activity);
			String msgStr;
			if (msg.arg1 == 0) {
				// isBusy is set before login is launched, and the account comes from the
				// application's stored cookie name.
				activity.isBusy = true;
				msgStr = activity.getString(R.string.modify_pwd_success_msg);
				activity.account = QuApplication.getInstance()
						.getCookieName();
				Intent loginIntent = LoginActivity.createIntent(activity,
						activity.account, activity.newPassword);
				activity.startActivityForResult(loginIntent, 1);
			} else
				msgStr = (String) msg.obj;

			AbToastUtil.showToast(activity, msgStr);

			// When obj is a String it also goes to showToastMessage, in addition to the toast
			// above.
			if (msg.obj instanceof String) {
				activity.showToastMessage((String) msg.obj);
			}
			break;
		}
	}
}
