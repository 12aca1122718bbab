/*
 * Group settings screen with two entries: quit the group and file a complaint. newIntent puts the
 * group id both into a conversation-setting URI and into the "groupid" extra, along with
 * "ismaster". Tapping quit first shows a confirm dialog handled by GroupSettingDialogListener.
 * quitGroup shows a loading dialog that cannot be cancelled and sends the quit request, with the
 * current session id, through a new RequestSender handled by GroupSettingQuitCallback. For a group
 * master the quit button is hidden.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.QuitGroupRequsetData;
import com.raltelio.protocol.community.QuitGroupResponseData;

import io.rong.imlib.model.Conversation;

/**
 * 讨论组系统设置界面
 */
public class GroupSettingActivity extends AbActivity  implements View.OnClickListener {
	View loginOutButton,compGroupView;
    Context context;
    String groupId;
    boolean isMaster=false;
    AbLoadDialogFragment loadDialog;
    public static Intent newIntent(Context context, String groupId, boolean isMaster) {
            Intent result = new Intent(context, GroupSettingActivity.class);

            Uri uri = Uri.parse("demo://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationSetting")
                    .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                    .appendQueryParameter("targetId", groupId).build();

            result.setData(uri);
            result.putExtra("groupid", groupId);
            result.putExtra("ismaster", isMaster);

            return result;
    }
    
    final void setLoading(boolean value){
    	if(value){
    		showLoadingDialog();
    	}else{
    		hideLoadingDialog();
    	}
    }
    
	void showLoadingDialog(){
		loadDialog=AbDialogUtil.showLoadDialog(this, R.drawable.ic_load, "正在修改,请稍候");
		loadDialog.setCancelable(false);
	}
	
	void hideLoadingDialog(){
		AbDialogUtil.removeDialog(this);
	}
    
	public void quitGroup(){
		setLoading(true);
		GroupSettingQuitCallback cb = new GroupSettingQuitCallback(this);
		QuitGroupRequsetData requestData = new QuitGroupRequsetData(groupId, QuApplication.getCurrentSessionId());
		// This uses the context field, which is set in onCreate, so quitGroup must be called only
		// after onCreate.
		RequestSender sender = new RequestSender(context, requestData, new QuitGroupResponseData(), cb);
		sender.start();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		 case R.id.login_out_button:
               // Quitting is not started here; only the confirm dialog appears, and its listener
               // is built with this activity.
               AbDialogUtil.showAlertDialog(this, R.drawable.ic_alert, "退出群组", "确定要退出群组吗？", 
            		   new GroupSettingDialogListener(this));
			break;
		case R.id.comp_group_view:
			// 2: 投诉群组
			startActivity(ComplaintActivity.createIntent(context, groupId, 2));
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	        setAbContentView(R.layout.group_setting_activity);
	        AbTitleBar titleBar = getTitleBar();
			titleBar.setTitleText(R.string.systemset);
            titleBar.setLogo(R.drawable.icon_back);
			titleBar.setTitleBarBackground(R.color.theme_base);
             
			// This icon view is made INVISIBLE, so it keeps its space in the title bar without
			// being shown.
			FrameLayout rightLayout = new FrameLayout(abApplication);
			rightLayout.setBackgroundResource(R.drawable.icon_back);
			titleBar.addRightView(rightLayout);
			rightLayout.setVisibility(View.INVISIBLE);
			
			titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, 
                                Gravity.CENTER_HORIZONTAL);
			titleBar.setTitleTextMargin(0, 0, 0, 0);
			titleBar.setVisibility(View.VISIBLE);
			titleBar.setTitleBarHeightReal(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
					    
	        loginOutButton=findViewById(R.id.login_out_button);
	        loginOutButton.setOnClickListener(this);
	        compGroupView = findViewById(R.id.comp_group_view);
	        compGroupView.setOnClickListener(this);
	        context=this;
	        // groupId is null if the intent lacks the extra, and quitGroup and the complaint entry
	        // then pass null on.
	        groupId = getIntent().getStringExtra("groupid");      
	        isMaster = getIntent().getBooleanExtra("ismaster", false);
	        if(isMaster){
	            // GONE removes the quit button from the layout entirely for masters.
	            loginOutButton.setVisibility(View.GONE);
	        }	        
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu be shown; this code adds no items itself.
        super.onCreateOptionsMenu(menu);
        return true;
    }
	

}
