/*
 * Lists the sub-conversations of one conversation type, taken from the "type" query parameter of
 * the intent's data URI. onCreate builds the title bar with a hidden "done" action, then sends the
 * launching intent through onNewIntent, the same path that later intents take. onNewIntent sets
 * the title from the type and swaps in a list fragment, using a separate fragment for the system
 * type.
 */
package com.raltelio.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;

import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imlib.model.Conversation.ConversationType;

public class SubConversationListActivity extends AbActivity {
	AbTitleBar titleBar;
	String title = "";
	String conversationType;
	FragmentManager fragmentManager;
	/**rightAction*/
	View rightActionView;
	TextView rightActionTextView;
	
	/**
	 * Compares against each type's name and returns a fixed title; a type matching none of the
	 * five gives an empty title.
	 */
	String getConversationTypeTitle(String type){
		String typeTitle = "";
		if (type.equals(ConversationType.GROUP.getName())) {
			typeTitle = "群组";
		}else if(type.equals(ConversationType.SYSTEM.getName())){
			typeTitle = "系统消息";
		}else if (type.equals(ConversationType.APP_PUBLIC_SERVICE.getName())) {
			typeTitle = "公众号";
		}else if (type.equals(ConversationType.CHATROOM.getName())) {
			typeTitle = "聊天室";
		}else if (type.equals(ConversationType.CUSTOMER_SERVICE.getName())) {
			typeTitle = "客服";
		}
		return typeTitle;
	}
	
	void initRightAction(LayoutInflater inflater){
		// Runs on each new intent, so the done action stays hidden whatever the type.
		rightActionTextView.setVisibility(View.GONE);
		rightActionTextView.setOnClickListener(new EmptyClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.im_subconversationlist_activity);
		titleBar = getTitleBar();
		// title is still empty here; onNewIntent sets the real one.
		titleBar.setTitleText(title);
		titleBar.setLogo(R.drawable.icon_back);
		titleBar.setTitleBarBackground(R.color.theme_base);
		rightActionView = getLayoutInflater().inflate(R.layout.title_right_action_layout, null);
		rightActionTextView = (TextView) rightActionView.findViewById(R.id.right_action_tv);
		rightActionTextView.setText(R.string.done);		
		titleBar.addRightView(rightActionView, false);
		titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
		titleBar.setTitleTextMargin(0, 0, 0, 0);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleBarHeightReal(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
		
		// Must be set before onNewIntent, which uses it to swap the list fragment.
		fragmentManager = this.getSupportFragmentManager();
		onNewIntent(this.getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The data URI must carry a "type" parameter, such as the group type's name, which gives
		// the group title.
		conversationType = intent.getData().getQueryParameter("type").toString();
		title = getConversationTypeTitle(conversationType);
		titleBar.setTitleText(title);
		initRightAction(getLayoutInflater());
		UriFragment fragment;

		// Only the system type gets its own fragment; every other type, mapped or not, uses the
		// generic list.
		if(conversationType.equals(ConversationType.SYSTEM.getName()))
			fragment = new SystemSubConversationListFragment();
		else
			fragment = new SubConversationListFragment();
		// replace removes the previous list, so repeated intents do not stack fragments.
		fragmentManager
		.beginTransaction().
		replace(R.id.fragment_content, fragment).commit();
	}
}
