/*
 * Screen for setting a mark on a user. It shows the user name from the intent, and on submit sends
 * the typed mark, URL-encoded, with the target user id and the current session id through
 * RequestSender.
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
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.GroupRequests;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.ModifyFocusNameRequestData;
import com.raltelio.protocol.community.ModifyFocusNameResponseData;
import com.cymevel.network.protocol.ProtocolCallback;

public class EditMarkActivity extends AbActivity implements View.OnClickListener{

	EditText markEt;
	TextView quNameTv;
	View submitBtn;
	String newMark;
	String userId;
	String userName;
	
	RequestSender requestSender;
	private ProtocolCallback callback;
	
	/**
	 * onCreate reads both extras back; the name only fills quNameTv and is never sent.
	 */
	public static Intent createIntent(Context context, String userId, String userName){
		Intent i = new Intent(context, EditMarkActivity.class);
		i.putExtra("userid", userId);
		i.putExtra("username", userName);
		return i;
	}
	
	public void submitMark(){
		// Not trimmed, so an empty mark is also submitted.
		newMark = markEt.getText().toString();
		// requestSender is null only before the first submit, so one EditMarkCallback is made and
		// then reused. Every submit still builds a new request, response and sender; for example,
		// a second tap creates a fresh RequestSender with the same callback.
		if(requestSender == null){
			callback = new EditMarkCallback(this);
		}
		// The session id is read at send time, not stored when the screen opens.
		ModifyFocusNameRequestData request = new ModifyFocusNameRequestData(userId, GroupRequests.urlEncode(newMark), QuApplication.getCurrentSessionId());
		requestSender = new RequestSender(this, request, new ModifyFocusNameResponseData(), callback);
		requestSender.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			submitMark();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.editmark_activity);
		
		// Read before the views are set up, because quNameTv is filled from userName further down.
		userId = getIntent().getStringExtra("userid");
		userName = getIntent().getStringExtra("username");
		
		AbTitleBar mAbTitleBar=this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.mark);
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
        
        markEt = (EditText) findViewById(R.id.mark_ed);
        quNameTv = (TextView) findViewById(R.id.qu_name_tv);
        
        quNameTv.setText(userName);
        
        submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

}
