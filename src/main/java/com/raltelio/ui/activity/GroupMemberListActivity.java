/*
 * Shows a group's member list fragment under a centred title bar with an edit action. The edit
 * action stays visible only to the group's admin, and its taps go to GroupMemberListClickListener.
 * removeSelectedMembers takes the selected ids from the fragment, joins them with commas, shows a
 * loading dialog that cannot be cancelled, and sends a delete request. One RequestSender and one
 * request object are built on first use and reused; each call changes only the user-id field.
 * setLoading(false) dismisses the dialog.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.common.util.StringUtils;
import com.kuaiyi.quyouhui.R;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.GroupDetailInfo;
import com.raltelio.protocol.community.UpdateGroupUserSatusRequestData;
import com.raltelio.protocol.community.UpdateGroupUserSatusResponseData;
import com.raltelio.session.UserSession;
import com.raltelio.ui.fragment.GroupMemberListFragment;

import java.util.List;

/**
 * 选择讨论组成员界面
 */
public class GroupMemberListActivity extends AbActivity {

	/**
	 * This is null when groupInfo could not be read, because onCreate then builds no fragment.
	 */
	GroupMemberListFragment memberFragment;
	AbTitleBar titleBar;
	GroupDetailInfo groupInfo;
	View rightActionView;
	TextView rightActionText;
	RequestSender memberRequest;
	UpdateGroupUserSatusRequestData removeRequestData;
	/**
	 * This holds the last dialog from showLoadingDialog.
	 */
	AbLoadDialogFragment loadDialog;

    public static Intent newIntent(Context context, GroupDetailInfo groupInfo){
    	Intent result = new Intent(context, GroupMemberListActivity.class);
    	result.putExtra("GroupInfo", groupInfo);
    	return result;
    }
    
	void setLoading(boolean value){
		if(value){
			showLoadingDialog();
		}else{
			dismissLoadingDialog();
		}
	}
    
	public void removeSelectedMembers(){
		List selectedList = memberFragment.getSelectedIds();
		if(null == selectedList || selectedList.isEmpty()){
			// With no selection, only a toast is shown and no request is sent.
			AbToastUtil.showToast(abApplication, "请选择要删除的成员");
		}else{
			// For example, the ids [12, 34] become "12,34".
			String selIds = StringUtils.join(selectedList, ",");
			setLoading(true);
			// Built lazily on the first removal. Later calls reuse the same sender and request
			// data, updated only through setmGuserId below.
			if(null == this.memberRequest){
				// The request carries the "delete" action and the id taken from groupInfo.
				removeRequestData = new UpdateGroupUserSatusRequestData("delete", "", groupInfo.getmId(), "");
				this.memberRequest = new RequestSender(this, removeRequestData, 
						new UpdateGroupUserSatusResponseData(), 
						new GroupMemberUpdateCallback(this));
			}			

			removeRequestData.setmGuserId(selIds);
			memberRequest.start();
		}
	}
	
	void updateRightAction(LayoutInflater layoutInflater){
		String userId = UserSession.getInstance().loadCurrentUser().getUserid();
		// This compares the current user's id with the group's mAdminid. For a non-admin the view
		// becomes INVISIBLE, so it keeps its space in the title bar.
		if(!userId.equals(this.groupInfo.mAdminid)){
			// 不是管理员，则不显示管理图标
			rightActionView.setVisibility(View.INVISIBLE);
		}
		rightActionText.setOnClickListener(new GroupMemberListClickListener(this));
	}
	
	void showLoadingDialog(){
		loadDialog=AbDialogUtil.showLoadDialog(this, R.drawable.ic_load, "正在修改,请稍候");
		// Because the dialog cannot be cancelled, back presses cannot dismiss it while the request
		// runs.
		loadDialog.setCancelable(false);
	}
	
	void dismissLoadingDialog(){
		// The dialog is removed through AbDialogUtil with this activity, not through the stored
		// loadDialog reference.
		AbDialogUtil.removeDialog(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setAbContentView(R.layout.fragment_activity);
		
		titleBar = getTitleBar();
		int textSize = getResources().getDimensionPixelSize(R.dimen.text_32);
		titleBar.setTitleTextRealSize(textSize);
		titleBar.setLogo(R.drawable.icon_back);
		titleBar.setTitleBarBackground(R.color.theme_base);
		rightActionView = getLayoutInflater().inflate(R.layout.title_right_action_layout, null);
		rightActionText = (TextView) rightActionView.findViewById(R.id.right_action_tv);
		rightActionText.setText(R.string.edit);
		titleBar.addRightView(rightActionView, false);
		titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL,
				Gravity.CENTER_HORIZONTAL);
		titleBar.setTitleTextMargin(0, 0, 0, 0);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleBarHeightReal(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
		
		try{
			// A failed cast is caught here and treated the same as a missing extra.
			groupInfo = (GroupDetailInfo)getIntent().getSerializableExtra("GroupInfo");
		}catch(Exception ex){
			groupInfo = null;
		}
		if(null == groupInfo){
			AbToastUtil.showToast(abApplication, "错误的数据");
		}else{
			titleBar.setTitleText(groupInfo.getmGroupname() + "-成员列表");
			
			updateRightAction(getLayoutInflater());
			// Only the group id is passed to the fragment.
			memberFragment = GroupMemberListFragment.newInstance(groupInfo.getmId());
			// A recreated screen keeps the fragment that the fragment manager restored.
			if(savedInstanceState == null){
				getSupportFragmentManager().beginTransaction()
			    .add(R.id.fragment_content, memberFragment)
			    .commit();
			}else{
				memberFragment = (GroupMemberListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
			}
		}
	}
}
