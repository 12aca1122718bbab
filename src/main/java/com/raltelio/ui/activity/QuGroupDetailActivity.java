/*
 * Shows one group's details through a QuGroupDetailFragment and adjusts the title bar and bottom
 * bar to the viewer's relation to the group. Group data arrives through the public setters:
 * setGroupName retitles the screen, setNeedsVerify and checkOwner only record flags, and setMember
 * records membership and redraws through refreshViews, so the flags should be set before
 * setMember. The bottom bar stays hidden until that first redraw. Its buttons open the group chat,
 * open settings for a result, or join the group, either directly or through a verify screen.
 */
package com.raltelio.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.view.titlebar.AbBottomBar;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.JoinGroupRequestData;
import com.raltelio.protocol.community.JoinGroupResponseData;
import com.raltelio.session.UserSession;
import com.raltelio.ui.fragment.QuGroupDetailFragment;

import io.rong.imkit.RongIM;

public class QuGroupDetailActivity extends AbActivity implements View.OnClickListener {

	AbTitleBar titleBar;
	AbBottomBar bottomBar;
	View rightActionView;
	TextView rightActionText;
	
	View talkButton, joinButton, setButton;
	
	/**
	 * Filled from the extras that createIntent writes; groupId keys the join request, the chat and
	 * the settings screen.
	 */
	String groupId;
	String groupName;
	String userCount;
	
	Activity activity;
	QuGroupDetailFragment detailFragment;
	AbLoadDialogFragment loadDialog;
	
	boolean isPending = false;
	boolean isMember  = false;
	boolean needsVerify = false;
	boolean isOwner = false;
	
	/**
	 * The extra keys used here must match the ones onCreate reads back.
	 */
	public static Intent createIntent(Context context, String groupId, String groupName, String userCount) {
		Intent intent = new Intent(context, QuGroupDetailActivity.class);
		intent.putExtra("groupid", groupId);
		intent.putExtra("groupname", groupName);
		intent.putExtra("usercount", userCount);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this;
		
		Intent intent = getIntent();
		groupId   = intent.getStringExtra("groupid");
		groupName = intent.getStringExtra("groupname");
		userCount = intent.getStringExtra("usercount");
		
		// Built on every create; on recreation it is replaced below by the restored fragment, so
		// reload in onActivityResult reaches the fragment actually on screen.
		detailFragment = QuGroupDetailFragment.newInstance(groupId, userCount);
		
		setAbContentView(R.layout.fragment_activity);
        
        // A recreated screen keeps the fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_content, detailFragment);
            ft.commit();
        } else {
            detailFragment = (QuGroupDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
    	
    	titleBar = this.getTitleBar();
    	titleBar.setTitleText(groupName);
  		titleBar.setLogo(R.drawable.icon_back);
  		titleBar.setTitleBarBackground(R.color.theme_base);
      
  		rightActionView = getLayoutInflater().inflate(R.layout.title_right_action_layout, null);
  		rightActionText = (TextView)rightActionView.findViewById(R.id.right_action_tv);
  		rightActionText.setText(R.string.edit);
  		titleBar.addRightView(rightActionView, false);
  		// The edit action stays hidden until refreshViews finds isOwner set.
  		rightActionView.setVisibility(View.INVISIBLE);
  		
        titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
      	titleBar.setTitleTextMargin(0, 0, 0, 0);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleBarHeightReal(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
        
        // setup bottom bar
    	bottomBar = this.getBottomBar();
    	bottomBar.setBottomView(R.layout.qugroup_detail_bottom_bar);
    	
    	talkButton = bottomBar.findViewById(R.id.bottom_bar_talk);
    	joinButton = bottomBar.findViewById(R.id.bottom_bar_join);
    	setButton = bottomBar.findViewById(R.id.bottom_bar_set);
    	
    	setButton.setOnClickListener(this);
    	talkButton.setOnClickListener(this);
    	joinButton.setOnClickListener(this);
    	
    	// Kept hidden until the first refreshViews, so no join or chat button appears before
    	// membership is known.
    	bottomBar.setVisibility(View.GONE);
    	
        bindListeners(getLayoutInflater());
	}

	/**
	 * true opens the blocking load dialog; false removes it.
	 */
	final void setLoading(boolean loading) {
		if (loading) {
			showLoadDialog();
		} else {
			dismissLoadDialog();
		}
	}
	
	void refreshViews() {
		// This only ever shows the edit action; nothing here hides it again.
		if (isOwner) {
			rightActionView.setVisibility(View.VISIBLE);
		}
		
		// Members get the settings and chat buttons, and everyone else gets only the join button.
		// For example, after leaving through settings, setMember(false) switches back to join.
		if (isMember) {
			setButton.setVisibility(View.VISIBLE);
			talkButton.setVisibility(View.VISIBLE);
			joinButton.setVisibility(View.GONE);
		} else {
			setButton.setVisibility(View.GONE);
			talkButton.setVisibility(View.GONE);
			joinButton.setVisibility(View.VISIBLE);
		}
		
		bottomBar.setVisibility(View.VISIBLE);
	}
	
	void showLoadDialog() {
		// The dialog is not cancelable, so back cannot dismiss it; only dismissLoadDialog removes
		// it.
		loadDialog = AbDialogUtil.showLoadDialog(this, R.drawable.ic_load, "正在修改,请稍候");
		loadDialog.setCancelable(false);
	}
	
	void dismissLoadDialog() {
		AbDialogUtil.removeDialog(this);
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
		titleBar.setTitleText(this.groupName);
	}
	
	public void setNeedsVerify(boolean needsVerify) {
		this.needsVerify = needsVerify;
	}
	
	public void checkOwner(String groupOwnerUserId) {
		// Compares exactly against the session user id. groupOwnerUserId must be non-null or this
		// throws, and since nothing is redrawn, setMember must follow for the edit action to
		// appear.
		isOwner = groupOwnerUserId.equals(UserSession.getInstance().getUserId());
	}
	
	public void setMember(boolean isMember) {
		this.isMember = isMember;
		refreshViews();
	}
	
	void bindListeners(LayoutInflater layoutInflater) {
		rightActionView.setOnClickListener(new GroupDetailInfoClickListener(this));
	}
	
	public void joinGroup() {
		// The loading dialog opens before the request starts. GroupDetailJoinCallback receives
		// this activity and handles the response.
		setLoading(true);
		GroupDetailJoinCallback callback = new GroupDetailJoinCallback(this);
		JoinGroupRequestData requestData = new JoinGroupRequestData(groupId, QuApplication.getCurrentSessionId());
		new RequestSender(activity, 
				          requestData, 
				          new JoinGroupResponseData(), 
				          callback).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 is the settings screen started from onClick, which is passed groupId and
		// isOwner.
		case 1:
			switch (resultCode) {
			// RESULT_OK from settings is taken to mean the user is no longer a member: the buttons
			// revert to join and the fragment reloads its data.
			case RESULT_OK:
				setMember(false);
				detailFragment.reload();
				break;
			default:
				break;
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_bar_talk:
			RongIM.getInstance().startGroupChat(activity, groupId, groupName);
			break;
		case R.id.bottom_bar_set:
			startActivityForResult(GroupSettingActivity.newIntent(activity, groupId, isOwner), 1);
			break;
		case R.id.bottom_bar_join:
			// Groups that need verification go to JoinGroupVerifyActivity, started without a
			// result; other groups are joined at once.
			if (needsVerify) {
				startActivity(JoinGroupVerifyActivity.newIntent(activity, groupId));
			} else {
				joinGroup();
			}
			break;
		}
	}

}
