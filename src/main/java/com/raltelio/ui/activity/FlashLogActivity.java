/*
 * Shows the login layout and gives its register and login buttons one shared
 * FlashLogClickListener, built with this activity, which handles both taps.
 */
package com.raltelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.kuaiyi.quyouhui.R;

/**
 * 闪啦登陆界面
 */
@Deprecated
public class FlashLogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash_log_activity);
		Button button_register = (Button)findViewById(R.id.register_button);
		Button button_login = (Button)findViewById(R.id.login_button);
		FlashLogClickListener listener = new FlashLogClickListener(this);
		
		button_register.setOnClickListener(listener);
		button_login.setOnClickListener(listener);
	}

}
