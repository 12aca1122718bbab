package com.raltelio.im;

import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.RongIM;

class DiscussionRenameClickListener implements View.OnClickListener {

	final ConversationSettingFragment fragment;

	DiscussionRenameClickListener(ConversationSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Sends the typed name when it is not empty and differs from the current one.
	 */
	@Override
	public void onClick(View v) {
		String name = fragment.nameView.getText().toString().trim();
		if (!TextUtils.isEmpty(name) && !name.equals(fragment.discussionName)) {
			RongIM.getInstance().getRongIMClient().setDiscussionName(fragment.discussionId, name,
					new DiscussionRenameCallback(fragment, name));
		}
	}
}
