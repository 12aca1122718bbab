/*
 * Handles the group detail response for QuGroupDetailFragment. On code 0 the detail is stored
 * before message 200 is sent, so the handler reads the new value. A failed request sends 400, and
 * any other code hands the server's tip text to postMessage.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetGroupDetailResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class QuGroupDetailCallback implements ProtocolCallback {
	final QuGroupDetailFragment fragment;

	QuGroupDetailCallback(QuGroupDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo info) {
		fragment.messageHandler.sendEmptyMessage(400);
	}

	@Override
	public void onSuccess(ResponseData response) {
		GetGroupDetailResponseData resp = (GetGroupDetailResponseData) response;
		if (resp.getmProtocolErrorCode() == 0) {
			fragment.detail = resp.getGroupDetailInfo();
			fragment.messageHandler.sendEmptyMessage(200);
		} else {
			fragment.postMessage(resp.getMsgTipes());
		}
	}
}
