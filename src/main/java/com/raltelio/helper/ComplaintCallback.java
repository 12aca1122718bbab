/*
 * Adapts a network ProtocolCallback to a GroupRequests.GroupCallback: onFinish goes to
 * onCancelled, onError to onFailure and onSuccess to onResult.
 */
package com.raltelio.helper;

import com.raltelio.protocol.community.UpdateGroupResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class ComplaintCallback implements ProtocolCallback {

	private final GroupRequests.GroupCallback callback;

	ComplaintCallback(GroupRequests.GroupCallback callback) {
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
		// The cast holds because sendComplaint pairs this callback with an
		// UpdateGroupResponseData, and result is always an empty string.
		UpdateGroupResponseData resp = (UpdateGroupResponseData) response;
		callback.onResult(resp.getmProtocolErrorCode(), resp.getmMsgTipes(), "", response);
	}
}
