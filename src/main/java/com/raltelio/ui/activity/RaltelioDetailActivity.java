/*
 * Shows one user's profile inside a RaltelioDetailFragment, with a title bar holding a "more"
 * button and a bottom bar with chat and follow buttons, and lets the viewer follow, unfollow,
 * blacklist or unblacklist that user. The relation flags start false, and the bottom bar and more
 * button stay hidden until setRelation supplies the real state and refreshBottomBar rebuilds both;
 * on the viewer's own profile they stay hidden. Each relation action first shows a non-cancelable
 * loading dialog, then sends its request through RequestSender with a callback object that is
 * given this activity. A RESULT_OK return for request code 1790 makes the fragment reload.
 */
package com.raltelio.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.model.AbMenuItem;
import com.ab.util.AbDialogUtil;
import com.ab.view.titlebar.AbBottomBar;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.MenuAdapter;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.BlackUserRequestData;
import com.raltelio.protocol.community.BlackUserResponseData;
import com.raltelio.protocol.community.FollowUserRequestData;
import com.raltelio.protocol.community.FollowUserResponseData;
import com.raltelio.protocol.community.UnFollowUserRequestData;
import com.raltelio.protocol.community.UnFollowUserResponseData;
import com.raltelio.protocol.community.UnblackUserRequestData;
import com.raltelio.protocol.community.UnblackUserResponseData;
import com.raltelio.session.UserSession;
import com.raltelio.ui.fragment.RaltelioDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class RaltelioDetailActivity extends AbActivity{

	AbTitleBar titleBar;
	FrameLayout moreButton;
	
	AbBottomBar bottomBar;
	
	View talkView;
	View attentionView;
	
	String userId;
	String userName;
	
	boolean isFollowing = false;
	boolean isBlacklisted = false;
	/**
	 * Set in onCreate when the shown user id equals the session's user id; while true,
	 * refreshBottomBar returns at once, so neither the bottom bar nor the more menu is ever shown.
	 */
	boolean isSelf = false;
	
	AbLoadDialogFragment loadDialog;
	
	/**
	 * Same instance as this activity, assigned in onCreate and handed to every RequestSender as
	 * its context.
	 */
	Activity activity;
	
	RaltelioDetailFragment detailFragment;
	
	View rootView;
	PopupMenu popupMenu = new PopupMenu();
	
	/** The "more" menu's popup, dropped below rootView at its right edge. */
	class PopupMenu {
		PopupWindow window;
		
		/**
		 * Builds a new focusable, wrap-content PopupWindow on each call; the transparent
		 * background together with outside-touchable lets a touch outside close it. With dropDown
		 * it hangs below parent, aligned right; otherwise it is centered in the window.
		 */
		void showWindow(View parent, View content, boolean dropDown){
			window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			window.setOutsideTouchable(true);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			if(dropDown){
				window.showAsDropDown(parent, 0, 0, Gravity.RIGHT);
			}else{
				window.showAtLocation(parent, Gravity.CENTER, 0, 0);
			}
		}
		
		/**
		 * The null check covers a hide before any show; only the most recently built window is
		 * dismissed.
		 */
		void hideWindow(){
			if(window != null){
				window.dismiss();
			}
		}
	}
	
	/**
	 * Both extras are read back in onCreate, where userId is compared with equals, so it must not
	 * be null.
	 */
	public static Intent createIntent(Context context,String userId,String userName){
		Intent intent = new Intent(context,RaltelioDetailActivity.class);
		intent.putExtra("userid", userId);
		intent.putExtra("username", userName);
		
		return intent;
	}
	
	void setLoading(boolean show){
		if(show){
			showLoadDialog();
		}else{
			hideLoadDialog();
		}
	}
	
	void refreshBottomBar(){
		
		if(isSelf){
			return;
		}
		bottomBar.setVisibility(View.VISIBLE);
		// While following, the follow button is hidden; unfollowing is offered as menu item 2
		// instead.
		if(isFollowing){
			attentionView.setVisibility(View.GONE);
		}else{
			attentionView.setVisibility(View.VISIBLE);
		}
		
		showMoreMenu(getLayoutInflater());
	}
	
	/**
	 * Rebuilds the popup's list from the current flags. Items 1 and 2 appear only while following,
	 * item 3 or 4 depends on the blacklist flag, and item 5 is always last; for example, following
	 * and blacklisted gives 1, 2, 4, 5, while neither gives 3, 5.
	 */
	void showMoreMenu(LayoutInflater inflater){
		
		View contentView = inflater.inflate(R.layout.list_pop, null);
		
		ListView listView = (ListView)contentView.findViewById(R.id.pop_list);
		
		List<AbMenuItem> menuList = new ArrayList<AbMenuItem>();
		
		
		if(isFollowing){
			
			menuList.add(new AbMenuItem(1, "设置备注", R.drawable.icon_remarks));
			menuList.add(new AbMenuItem(2, "取消关注", R.drawable.icon_cancel));
		}
		if(!isBlacklisted){
			menuList.add(new AbMenuItem(3, "拉黑", R.drawable.icon_blacklist));
		}else{
			menuList.add(new AbMenuItem(4, "取消拉黑", R.drawable.icon_blacklist));
			
			
		}
		menuList.add(new AbMenuItem(5, "举报", R.drawable.icon_report));
		
		listView.setAdapter(new MenuAdapter(this, menuList));
		listView.setOnItemClickListener(new DetailMenuItemClickListener(this));
		
		// A fresh listener carrying this content view replaces the previous one, so the more
		// button always opens the latest list.
		moreButton.setOnClickListener(new DetailMenuOpenClickListener(this, contentView));
		moreButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Stores the relation and redraws the bottom bar and menu through refreshBottomBar.
	 */
	public void setRelation(boolean isFollow,boolean isBlack){
		
		isFollowing = isFollow;
		isBlacklisted = isBlack;
		
		refreshBottomBar();
	}
	
	void showLoadDialog(){
		
		loadDialog = AbDialogUtil.showLoadDialog(this, R.drawable.ic_load, "正在修改,请稍候");
		// Not cancelable, so the user cannot dismiss it while a request is running.
		loadDialog.setCancelable(false);
	}
	
	void hideLoadDialog(){
		AbDialogUtil.removeDialog(this);
	}
	
	/**
	 * Loading starts before the request is sent, and nothing in this method hides it. The follow,
	 * blacklist and unfollow requests take the user id first and the session id second.
	 */
	public void followUser(){
		
		setLoading(true);
		
		FollowUserCallback callback = new FollowUserCallback(RaltelioDetailActivity.this);
		FollowUserRequestData request = new FollowUserRequestData(userId, QuApplication.getCurrentSessionId());
		
		RequestSender sender = new RequestSender(activity, request, new FollowUserResponseData(), callback);
		
		sender.start();
	}
	
	public void unblackUser(){
		setLoading(true);
		
		UnblackUserCallback callback = new UnblackUserCallback(RaltelioDetailActivity.this);
		// This request takes the session id first and the user id second.
		UnblackUserRequestData request = new UnblackUserRequestData(QuApplication.getCurrentSessionId(), userId);
		
		RequestSender sender = new RequestSender(activity, request, new UnblackUserResponseData(), callback);
		
		sender.start();
	}

	public void blackUser(){
		setLoading(true);
		
		BlackUserCallback callback = new BlackUserCallback(RaltelioDetailActivity.this);
		BlackUserRequestData request = new BlackUserRequestData(userId, QuApplication.getCurrentSessionId());
		
		RequestSender sender = new RequestSender(activity, request, new BlackUserResponseData(), callback);
		
		sender.start();
	}
	
	public void unfollowUser(){
		setLoading(true);
		UnFollowUserCallback callback = new UnFollowUserCallback(RaltelioDetailActivity.this);
		UnFollowUserRequestData request = new UnFollowUserRequestData(userId, QuApplication.getCurrentSessionId());
		
		RequestSender sender = new RequestSender(activity, request, new UnFollowUserResponseData(), callback);
		
		sender.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful result for request code 1790 reloads the profile; other results are
		// ignored.
		if(requestCode == 1790 && 
				resultCode == Activity.RESULT_OK){
			
			detailFragment.requestDetail();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = RaltelioDetailActivity.this;
		
		userId = getIntent().getStringExtra("userid");
		userName = getIntent().getStringExtra("username");
		
		if(userId.equals(UserSession.getInstance().getUserId())){
			isSelf = true;
		}
		
		detailFragment = RaltelioDetailFragment.newInstance(userId);
		
		setAbContentView(R.layout.fragment_activity);
		
		// Committed after setAbContentView, because fragment_content belongs to that layout. A
		// recreated screen keeps the fragment that the fragment manager restored.
		if(savedInstanceState == null){
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, detailFragment).commit();
		}else{
			// The instance built by newInstance above is dropped, so detailFragment refers to the
			// attached fragment that onActivityResult reloads.
			detailFragment = (RaltelioDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		}
		
		titleBar = this.getTitleBar();
		rootView = titleBar;
		titleBar.setTitleText(userName);
		titleBar.setLogo(R.drawable.icon_back);
		titleBar.setTitleBarBackground(R.color.theme_base);
		
		moreButton = new FrameLayout(abApplication);
		moreButton.setBackgroundResource(R.drawable.icon_more);
		titleBar.addRightView(moreButton);
		
		// Invisible until showMoreMenu fills the popup and makes it visible.
		moreButton.setVisibility(View.INVISIBLE);
		
		titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
		titleBar.setTitleTextMargin(0, 0, 0, 0);
		
		titleBar.setVisibility(View.VISIBLE);
		
		int height = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
		
		titleBar.setTitleBarHeightReal(height);
		
		bottomBar = this.getBottomBar();
		
		bottomBar.setBottomView(R.layout.raltelio_detail_bottom_bar);
		talkView = bottomBar.findViewById(R.id.bottom_bar_talk);
		attentionView = bottomBar.findViewById(R.id.bottom_bar_attention);
		
		talkView.setOnClickListener(new PrivateChatClickListener(this));
		attentionView.setOnClickListener(new DetailActionClickListener(this));
		
		// Hidden until refreshBottomBar runs for another user's profile.
		bottomBar.setVisibility(View.GONE);
	}
}
