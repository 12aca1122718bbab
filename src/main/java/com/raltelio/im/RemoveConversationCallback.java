/*
 * Final step of the chain started by DiscussionQuitCallback. Once the conversation is removed, it
 * opens the main activity and finishes the setting fragment's activity. The Boolean result is not
 * checked, so a false result also navigates. Errors keep the screen open.
 */
package com.raltelio.im;

import android.content.Intent;

import com.raltelio.ui.activity.QuMainActivity;

import io.rong.imlib.RongIMClient;

class RemoveConversationCallback extends RongIMClient.ResultCallback<Boolean>  {
	final DiscussionQuitCallback callback;

	RemoveConversationCallback(DiscussionQuitCallback discussionQuitCallback) {
		super();
		this.callback = discussionQuitCallback;
	}

	@Override
	public void onSuccess(Boolean bool) {
		navigateToMain(bool);
	}
	@Override
	public void onError(RongIMClient.ErrorCode e) {

	}

	public void navigateToMain(Boolean bool) {
		this.callback.fragment.startActivity(new Intent(this.callback.fragment.getActivity(), QuMainActivity.class));
		callback.fragment.getActivity().finish();
	}


}
