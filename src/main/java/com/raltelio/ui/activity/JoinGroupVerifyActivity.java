/*
 * Screen for applying to join a group with a short message. A tap on the join view calls
 * submitJoinRequest. That shows a loading dialog that cannot be cancelled, builds a request with
 * the group id and current session id, URL-encodes the typed message into it, and sends it through
 * a new RequestSender handled by JoinGroupCallback. setLoading(false) removes the dialog. The
 * title bar's right side holds an invisible placeholder.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.GroupRequests;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.JoinGroupRequestData;
import com.raltelio.protocol.community.JoinGroupResponseData;

/**
 * 申请加入讨论组验证信息
 */
public class JoinGroupVerifyActivity extends AbActivity implements View.OnClickListener {
	View joinButton;
	Context context;
	String groupId;
	EditText messageEditText;
	AbLoadDialogFragment loadDialog;

    public static Intent newIntent(Context context, String groupId) {
            Intent result = new Intent(context, JoinGroupVerifyActivity.class);
            result.putExtra("groupid", groupId);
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
		loadDialog=AbDialogUtil.showLoadDialog(this, R.drawable.ic_load, "正在提交,请稍候");
		// Because the dialog cannot be cancelled, the user cannot leave it with back while the
		// request runs.
		loadDialog.setCancelable(false);
	}
	
	void hideLoadingDialog(){
		AbDialogUtil.removeDialog(this);
	}
    
	public void submitJoinRequest(){
		// Every tap builds a fresh callback, request and sender, so nothing is shared between
		// attempts.
		setLoading(true);
		JoinGroupCallback cb = new JoinGroupCallback(this);
		JoinGroupRequestData requestData = new JoinGroupRequestData(groupId, QuApplication.getCurrentSessionId());
		// The message is encoded by GroupRequests before it is stored in the request.
		requestData.setApplymsg(GroupRequests.urlEncode(messageEditText.getText().toString()));
		// This uses the context field, which is set in onCreate, so the method must be called only
		// after onCreate.
		RequestSender sender = new RequestSender(context, requestData, new JoinGroupResponseData(), cb);
		sender.start();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.join_group_tv:
			submitJoinRequest();
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	        setAbContentView(R.layout.join_group_verify_activity);
	        AbTitleBar titleBar = getTitleBar();
			titleBar.setTitleText(R.string.join_group);
            titleBar.setLogo(R.drawable.icon_back);
			titleBar.setTitleBarBackground(R.color.theme_base);
             
			// The placeholder is made INVISIBLE, so it keeps its space in the title bar without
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
					    
	        joinButton=findViewById(R.id.join_group_tv);
	        joinButton.setOnClickListener(this);
	        context=this;
	        // groupId is null if the intent lacks the extra, and the request then carries null.
	        groupId = getIntent().getStringExtra("groupid");      
	        messageEditText = (EditText) findViewById(R.id.join_group_et);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }
 

}
