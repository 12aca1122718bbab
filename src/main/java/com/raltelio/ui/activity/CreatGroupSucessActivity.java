/*
 * Success screen shown after a group is created, offering a way back and an invite button that
 * opens BindPhoneActivity. The group id comes as an optional extra, and any tap without it just
 * closes the screen.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.GroupDetailInfo;
import com.raltelio.ui.user.BindPhoneActivity;

public class CreatGroupSucessActivity extends AbActivity implements View.OnClickListener{

	String groupId;
	/**
	 * The groupid extra is added only for a non-empty id, so onCreate reads null both for a
	 * missing id and for an empty one.
	 */
	public static Intent createIntent(Context context, GroupDetailInfo info){
		Intent i = new Intent(context, CreatGroupSucessActivity.class);
		if(!TextUtils.isEmpty(info.getmId())){
			i.putExtra("groupid", info.getmId());
		}
		return i;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.creatgroup_success_activity);
        AbTitleBar mAbTitleBar=this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.systemset);
        mAbTitleBar.setLogo(R.drawable.icon_back);
        mAbTitleBar.setTitleBarBackground(R.color.theme_base);
        
        FrameLayout rightViewBack=new FrameLayout(abApplication);
        rightViewBack.setBackgroundResource(R.drawable.icon_back);
        mAbTitleBar.addRightView(rightViewBack);
        rightViewBack.setVisibility(View.INVISIBLE);

        mAbTitleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
        mAbTitleBar.setTitleTextMargin(0, 0, 0, 0);
        mAbTitleBar.setVisibility(View.VISIBLE);
        int height = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        mAbTitleBar.setTitleBarHeightReal(height);
        
        findViewById(R.id.back_group_tv).setOnClickListener(this);
        findViewById(R.id.let_friend_tv).setOnClickListener(this);
        groupId = getIntent().getStringExtra("groupid");
	}
	
	@Override
	public void onClick(View v) {
		// Without a group id both buttons act as close, so the invite screen never opens.
		if(groupId == null){
			finish();
			return;
		}
		switch (v.getId()) {
		case R.id.let_friend_tv:
			Intent intent = new Intent(this, BindPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.back_group_tv:
			finish();
			break;

		default:
			break;
		}
	}
}
