/*
 * Launch screen with login and register buttons that sends the user to LoginActivity,
 * RegisterActivity or WelcomeActivity with request codes 1, 2 and 3, chosen by the intent action,
 * the stored credentials or a button tap. Any RESULT_OK comes back through onActivityResult to
 * enterMain, which needs a stored IM token and then opens QuMainActivity or PreSelfActivity. Back
 * exits the app through CommonUtils.
 */
package com.raltelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.AppState;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.CommonUtils;
import com.raltelio.ui.user.LoginActivity;
import com.raltelio.ui.user.PreSelfActivity;
import com.raltelio.ui.user.RegisterActivity;

public class StartActivity extends AbActivity implements View.OnClickListener{

    /** 登陆按钮 */
    TextView loginButton;
    /** 注册按钮 */
    TextView registerButton;    
    
	/**
	 * Each of the three known actions opens its screen at once. A null action throws inside the
	 * try and is ignored, so it falls through, like any other action, to the stored-credentials
	 * check.
	 */
	public void checkLaunchAction(){
		
		try {
			String action = this.getIntent().getAction();
			
			if(action.equals("com.raltelio.start.login")){
				
				startActivityForResult(new Intent(this, LoginActivity.class),
						1);
				
				return ;
			}
			
			if(action.equals("com.raltelio.start.regin")){
				
				startActivityForResult(new Intent(this, RegisterActivity.class),
						2);
				
				return ;
			}
			
			if(action.equals("com.raltelio.start.welcome")){
				
				startActivityForResult(new Intent(this, WelcomeActivity.class),
						3);
				
				return ;
			}
			
		} catch (Exception e) {}
		
		String cookieName = ((QuApplication)abApplication).getCookieName();
		String cookiePwd = ((QuApplication)abApplication).getCookiePassword();
		
		// With both cookie name and password stored, an IM token leads to the welcome screen and a
		// missing token to login; with either one missing, the screen stays on its buttons.
		if(!TextUtils.isEmpty(cookieName) && 
				!TextUtils.isEmpty(cookiePwd)){
			
			String rongToken = ((QuApplication)abApplication).getRongImToken();
			
			if(!TextUtils.isEmpty(rongToken)){
				startActivityForResult(new Intent(this, WelcomeActivity.class),
						3);
				
				return;
			}
			
			//如果存在保存的信息，就要重新连接服务器刷新Token
			
			startActivityForResult(new Intent(this, LoginActivity.class),
					1);
			
			return;
		}
	}
	
	public void enterMain(){
		// Without an IM token the user gets a toast and stays here.
		if(!TextUtils.isEmpty(((QuApplication)abApplication).getRongImToken())){
			//这里做一个判断，判断用户的信息是否完善，如果没有完善就让他去完善基本信息
			
			if(((QuApplication)abApplication).checkPreSelf()){
				Intent intent = new Intent(this,QuMainActivity.class);
				// A launch action other than MAIN is passed on to the main screen.
				if(getIntent().getAction() != null  && !getIntent().getAction().equals(Intent.ACTION_MAIN)){
					intent.setAction(this.getIntent().getAction());
				}
				
				startActivity(intent);
			}else{
				startActivity(new Intent(this,PreSelfActivity.class));
			}
			
			// Finished after either destination, so back does not return to this screen.
			this.finish();
		}else{
			AbToastUtil.showToast(this, "登录失效，请尝试重新登录");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch(requestCode){
		case 1:
			switch(resultCode){
			case Activity.RESULT_OK:
				enterMain();
				break;
			}
			break;
		case 2:
			switch(resultCode){
			case Activity.RESULT_OK:
				enterMain();
				break;
			}
			break;
			
		// Only the welcome result falls back to login when it is not OK; a non-OK result from
		// login or register leaves this screen showing.
		case 3:
			switch(resultCode){
			case Activity.RESULT_OK:
				enterMain();
				break;
			default:
				startActivityForResult(new Intent(this,LoginActivity.class),
						1);
				break;
			}
			break;
		}
	}

	

	  /* 
     * 功能：监听对应事件的处理 
     */  
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_launcher_regin:
			
			startActivityForResult(new Intent(this,RegisterActivity.class),
					2);
			
			break;
		case R.id.btn_launcher_login:
			
			startActivityForResult(new Intent(this,LoginActivity.class),
					1);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.registlogin_activity);

		loginButton = (TextView) findViewById(R.id.btn_launcher_login);
		loginButton.setOnClickListener(this);
		
		registerButton = (TextView) findViewById(R.id.btn_launcher_regin);
		registerButton.setOnClickListener(this);

		checkLaunchAction();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = false;
		// Back exits the app through CommonUtils with AppState.lastBackPressTime instead of the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			
			CommonUtils.exitApp(AppState.lastBackPressTime, this);
			
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
}
