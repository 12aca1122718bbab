/*
 * Adapts a ProtocolCallback to a GroupRequests.GroupCallback for group updates: onFinish goes to
 * onCancelled, onError to onFailure and onSuccess to onResult.
 */
package com.raltelio.helper;

import com.raltelio.protocol.community.UpdateGroupResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class UpdateGroupCallback implements ProtocolCallback {

	private final GroupRequests.GroupCallback callback;

	UpdateGroupCallback(GroupRequests.GroupCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFinish() {
		callback.onCancelled();
	}

	@Override
	public void onError(ExceptionInfo error) {
		callback.onFailure();
	}

	@Override
	public void onSuccess(ResponseData response) {
		// updateGroup supplies an UpdateGroupResponseData, so this cast holds, and result is
		// always an empty string.
		UpdateGroupResponseData resp = (UpdateGroupResponseData) response;
		callback.onResult(resp.getmProtocolErrorCode(), resp.getmMsgTipes(), "", response);
	}
}
