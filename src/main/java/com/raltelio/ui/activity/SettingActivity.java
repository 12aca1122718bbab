/*
 * Settings screen that links to phone binding, password change and the blacklist, clears the cache
 * and logs out. Its layout and title come from getLayoutId and getTitleString. onCreate starts a
 * cache-size computation whose result reaches the activity through cacheHandler, and cacheSize
 * decides whether tapping the clear-cache row shows a confirm dialog or a toast.
 */
package com.raltelio.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.common.utils.CacheUtils;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.session.UserSession;
import com.raltelio.ui.user.BindPhoneActivity;
import com.raltelio.ui.user.ModifyPasswordActivity;

public class SettingActivity extends ActivityBase implements View.OnClickListener{

	View cleanCacheView;
	TextView cacheSizeText;
	
	TextView logoutButton;

	/**
	 * Stays 0 until the handler reports a size; a value of 0 or less makes a clear request show
	 * the no-cache toast.
	 */
	int cacheSize = 0;

	// the cache size is delivered to cacheHandler
    final void calculateCache() { 
        CacheUtils.computeCacheSize(getApplicationContext(), cacheHandler);
    }
	
	/**
	 * The field initializer runs at construction, so the handler exists before onCreate calls
	 * calculateCache.
	 */
	Handler cacheHandler = new SettingHandler(this);
	
	/**
	 * Resetting to 0 means a second clear request shows the toast rather than the dialog.
	 */
	final void onCacheCleared() {
		cacheSize = 0;
		cacheSizeText.setText("0K");
	}
	
	private void showClearCacheDialog() {
		
		if(cacheSize <= 0){
			AbToastUtil.showToast(this, R.string.no_cache_msg);
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.clear_all_cache_msg);
		
		builder.setPositiveButton(R.string.confirm, new ClearCacheClickListener(this));
		builder.setNegativeButton(R.string.cancel, null);
		
		builder.create().show();
	}
	
	@Override
	protected int getLayoutId() {
		
		return R.layout.setting_activity;
	}

	@Override
	protected String getTitleString() {
		
		return this.getString(R.string.systemset);
	}
	
	/**
	 * The IM token is blanked before the session ends, so StartActivity, finding no token, sends
	 * stored credentials through login again. NEW_TASK with CLEAR_TASK starts it in a fresh task
	 * and removes this screen and the ones below it.
	 */
	public void logout(){
		((QuApplication)abApplication).setRongImToken("");
		
		UserSession.logout();
	
        Intent intent = new Intent(this,StartActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		this.startActivity(intent);
		
        this.finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.login_out_button:
			logout();
			break;
		case R.id.bindphone_view:
			startActivity(new Intent(this, BindPhoneActivity.class));
			break;
		case R.id.modify_pwd_view:
			startActivity(new Intent(this, ModifyPasswordActivity.class));
			break;
		case R.id.blacklist_view:
			startActivity(new Intent(this, BlacklistActivity.class));
			break;
		case R.id.cleancache_view:
			showClearCacheDialog();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		cleanCacheView = findViewById(R.id.cleancache_view);
		cacheSizeText = (TextView)findViewById(R.id.cache_size_tv);
		
		findViewById(R.id.modify_pwd_view).setOnClickListener(this);
		findViewById(R.id.bindphone_view).setOnClickListener(this);
		findViewById(R.id.blacklist_view).setOnClickListener(this);
		cleanCacheView.setOnClickListener(this);
		
		calculateCache();
		
		logoutButton = (TextView)findViewById(R.id.login_out_button);
		logoutButton.setOnClickListener(this);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		
		return true;
	}

}
