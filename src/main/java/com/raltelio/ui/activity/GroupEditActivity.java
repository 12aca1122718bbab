/*
 * Hosts GroupEditFragment under a centred title bar that has a done action on the right. newIntent
 * stores a GroupDetailInfo under "GroupInfo", and onCreate reads it back. If the extra is missing
 * or the wrong type, only a toast is shown: no title, listener or fragment is set up. Otherwise
 * the group name becomes the title, the done text gets GroupEditClickListener, and the fragment is
 * built from the intent's extras. Activity results are passed to that fragment.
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
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.GroupDetailInfo;
import com.raltelio.ui.fragment.GroupEditFragment;

public class GroupEditActivity extends AbActivity {
	AbTitleBar titleBar;
	GroupEditFragment editFragment;
	View rightActionView;
	TextView rightActionText;
	GroupDetailInfo groupInfo;

    public static Intent newIntent(Context context, GroupDetailInfo groupInfo){
    	Intent result = new Intent(context, GroupEditActivity.class);
    	result.putExtra("GroupInfo", groupInfo);
    	return result;
    }
    
	void setupListeners(LayoutInflater layoutInflater){
		// Handling of the done tap is given to GroupEditClickListener, which is built with this
		// activity.
		rightActionText.setOnClickListener(new GroupEditClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed only to editFragment, which exists only when groupInfo was read
		// successfully.
		editFragment.onActivityResult(requestCode, resultCode, data);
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
		rightActionText.setText(R.string.done);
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
			titleBar.setTitleText(groupInfo.getmGroupname());
			
			setupListeners(getLayoutInflater());
			// The fragment receives the whole extras bundle, which includes "GroupInfo".
			editFragment = GroupEditFragment.newInstance(getIntent().getExtras());
			// A recreated screen keeps the fragment that the fragment manager restored.
			if(savedInstanceState == null){
				getSupportFragmentManager().beginTransaction()
			    .add(R.id.fragment_content, editFragment)
			    .commit();
			}else{
				editFragment = (GroupEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
			}
		}
	}


}
