/*
 * Reacts to the result of a group edit request for GroupEditFragment. Every result posts the
 * server message, and a zero error code returns RESULT_OK to the launching activity and closes it;
 * a failure only sends code 400 to the fragment's handler.
 */
package com.raltelio.ui.fragment;

import android.app.Activity;

import com.raltelio.helper.GroupRequests;
import com.cymevel.network.protocol.ResponseData;

class GroupEditCallback implements GroupRequests.GroupCallback {
	final GroupEditFragment fragment;

	GroupEditCallback(final GroupEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(final int errorCode, final String msg, final Object result,
	                     final ResponseData responseData) {
		fragment.postMessage(msg);
		// Any non-zero code leaves the screen open with just the posted message.
		if (errorCode == 0) {
			fragment.getActivity().setResult(Activity.RESULT_OK);
			fragment.getActivity().finish();
		}
	}

	@Override
	public void onFailure() {
		fragment.messageHandler.sendEmptyMessage(400);
	}

	@Override
	public void onCancelled() {
	}
}
