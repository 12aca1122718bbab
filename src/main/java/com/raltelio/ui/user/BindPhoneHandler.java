package com.raltelio.ui.user;

import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.manager.AccountPwdManager;
import com.raltelio.manager.LoadingDialogHelper;

class BindPhoneHandler extends Handler {

    final BindPhoneActivity activity;

    BindPhoneHandler(BindPhoneActivity activity){
         this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 0 is a failed or cancelled request.
		case 0:
			LoadingDialogHelper.hide(activity);
			break;
		// 503 is the mobile update. An arg1 of 0 means success; otherwise obj carries the error text.
		case AccountPwdManager.EVENT_TYPE_UPDATE_MOBILE:
			LoadingDialogHelper.hide(activity);
			if (msg.arg1 == 0) {
				AbToastUtil.showToast(activity, R.string.bindphone_success_msg);
				activity.finish();
			} else {
				activity.showToastMessage((String) msg.obj);
			}
			break;
		// 504 is the SMS code request.
		case AccountPwdManager.EVENT_TYPE_REQUIRE_MOBILE_SMS:
			if (msg.arg1 == 0) {
				AbToastUtil.showToast(activity, R.string.verify_code_sent);
			} else {
				activity.showToastMessage((String) msg.obj);
			}
			break;
		}
	}
}
