/*
 * No-op callback for the synchronous group detail request in ImDataContext.fetchGroupInfo. That
 * method reads the filled response object itself, so all three events are ignored here.
 */
package com.raltelio.im;

import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class GroupDetailEmptyCallback implements ProtocolCallback {
	final ImDataContext owner;

	GroupDetailEmptyCallback(ImDataContext imDataContext) {
		super();

		this.owner = imDataContext;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo e) {
	}

	@Override
	public void onSuccess(ResponseData resp) {
	}

}
