package com.raltelio.im;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Settings of the conversation that ConversationSettingActivity's data names
 * (demo://&lt;package&gt;/conversationSetting/&lt;type&gt;?targetId=). A discussion shows its name,
 * which can be changed, and can be quit; other types show nothing here.
 */
public class ConversationSettingFragment extends Fragment {
	String discussionName;
	TextView nameView;
	String discussionId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.conversation_setting_fragment, container, false);
		nameView = (TextView) view.findViewById(R.id.discussion_name_et);

		Uri uri = getActivity().getIntent().getData();
		discussionId = uri.getQueryParameter("targetId");
		if (Conversation.ConversationType.DISCUSSION.getName().equals(uri.getLastPathSegment())) {
			view.findViewById(R.id.discussion_rename_btn).setOnClickListener(
					new DiscussionRenameClickListener(this));
			view.findViewById(R.id.discussion_quit_btn).setOnClickListener(
					new DiscussionQuitClickListener(this));
			// DiscussionNameCallback shows the name once it arrives.
			RongIM.getInstance().getRongIMClient().getDiscussion(discussionId,
					new DiscussionNameCallback(this));
		} else {
			view.setVisibility(View.GONE);
		}
		return view;
	}
}
