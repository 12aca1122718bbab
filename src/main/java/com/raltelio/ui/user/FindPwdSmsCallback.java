/*
 * Receives the result of the SMS verification-code request for the find-password screen, toasting
 * the outcome and stopping the code-button countdown when the request finishes or fails.
 */
package com.raltelio.ui.user;

import com.raltelio.protocol.user.GetSmsVerifyCodeResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class FindPwdSmsCallback implements ProtocolCallback {

	final FindPwdActivity activity;
	
	FindPwdSmsCallback(FindPwdActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFinish() {
		// Zeroing the count and posting the task makes its next run drop to -1, re-enable the
		// button and stop rescheduling.
		activity.countdown = 0;
		activity.handler.post(activity.countdownTask);
	}

	@Override
	public void onError(ExceptionInfo info) {
		activity.countdown = 0;
		activity.handler.post(activity.countdownTask);
		activity.showMessage(info.errorTips);
	}

	@Override
	public void onSuccess(ResponseData response) {
		if (((GetSmsVerifyCodeResponseData) response).getProtocolErrorCode() == 0)
			activity.showMessage("\u9A8C\u8BC1\u7801\u5DF2\u53D1\u9001");
		else
			activity.showMessage(((GetSmsVerifyCodeResponseData) response).getProtocolMsg());
	}

		

}
