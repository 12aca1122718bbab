/*
 * Processes the update-check response on the handler's thread: message 2 carries an
 * UpdateAppResponseData, which either goes to handleUpdateInfo or is reported as a failure.
 */
package com.raltelio.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.UpdateAppResponseData;

class UpdateHandler extends Handler {
	final AppUpdateManager owner;
	UpdateHandler(AppUpdateManager mgr) { this.owner = mgr; }
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (msg.obj instanceof UpdateAppResponseData) {
				UpdateAppResponseData responseData = (UpdateAppResponseData) msg.obj;
				
				String tips = responseData.getProtocolMsg();
				
				int result = responseData.getProtocolErrorCode();
			
				// Results 0 and 1 clear the stored new-version flag first, and handleUpdateInfo
				// sets it again only when the server's version is newer. Result 1 still counts as
				// a failure below.
				if (result == 0 || result == 1) {
					AppUpdateManager.saveHasNewVersionFlag(owner.context, false);
				}
				
				if (result == 0) {
					UpdateAppResponseData.UpdateAppInfo info = responseData.getData();
					owner.handleUpdateInfo(info);				
				} else {									
					// Manual checks show a toast, using check_update_failed when the server sent
					// no message; automatic checks only log.
					if (owner.manual) {
						if (TextUtils.isEmpty(tips)) {
							tips = owner.context.getString(R.string.check_update_failed);
						}
						AbToastUtil.showToast(owner.context, tips);
					} else {
						Log.w("UpdateAppManager", "Check update failed: " + tips);
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
}
