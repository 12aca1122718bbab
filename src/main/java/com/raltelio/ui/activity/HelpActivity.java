/*
 * Help screen with five entries. Three of them open web pages in WebViewActivity, the version
 * entry asks AppUpdateManager to check for updates, and the traffic entry does nothing on tap.
 * Each onResume rebuilds the version area: the installed version name, and either a "newer
 * version" label with a red marker or the "already latest" text.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.manager.AppUpdateManager;
import com.raltelio.manager.PackageUtils;

/**
 * 帮助与反馈界面
 */
public class HelpActivity extends ActivityBase implements View.OnClickListener {
	View questionView; //  常见问题；
	View protocolView; //  用户协议；
	View netView; //  流量设置；
	View versionView; // 版本更新；
	View connectionView; // 联系合作；
	TextView versionNameText, latestVersionText; // 版本号文本; 最新版本描述
	
	AppUpdateManager versionHelper; // 版本号比较帮助类
	
	private void openWebPage(String title, String url){
		WebViewActivity.start((Context) this, title, url, null);
	}
		
	/** 更新当前版本号信息 */
	private void updateVersionInfo(){
		String verName = PackageUtils.getVersionName(this);
		versionNameText.setText(verName);
		
		// 比较最新版本号
		boolean hasNewVersion = hasNewVersion();
		
		String versionText;
		int resId = 0;
		// Example: if a newer version "2.1" is known, the text becomes prefix + "(2.1) ", with a
		// trailing space. If the name is empty, the prefix alone is used.
		if(hasNewVersion){
			String vname = AppUpdateManager.getNewVersionName(this);
			String prefix = getString(R.string.latest_version_name);
			if(!TextUtils.isEmpty(vname)){
				versionText = new StringBuilder(prefix).append("(")
						.append(vname).append(") ").toString();
			}else{
				versionText = prefix;
			}
			
			// The red marker is shown as the label's left drawable only when an update exists.
			resId = R.drawable.bg_btn_red;
		}else{
			versionText = getString(R.string.latest_version_loc);
		}
		
		// 设置信息
		latestVersionText.setText(versionText);
		// A resId of 0 sets no left drawable, which clears any marker left from a previous
		// onResume.
		latestVersionText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}
	
	private boolean hasNewVersion(){
		return AppUpdateManager.hasNewVersion(this);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.help_activity;
	}
	
	@Override
	protected String getTitleString() {
		return getString(R.string.help);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.question_view:
			String quesUrl = "http://site.example/html/app/questions/";
			openWebPage(getString(R.string.question), quesUrl);
			break;
		case R.id.protocol_view:
			String protUrl = "http://site.example/html/app/yonghuxieyi/";
			openWebPage(getString(R.string.protocol), protUrl);
			break;
		case R.id.net_view:
			// Taps on the traffic entry are accepted but do nothing.
			break;
		case R.id.version_view:
			// The check itself is done by AppUpdateManager, using the instance taken in onCreate.
			versionHelper.checkUpdate(this, true);
			break;
		case R.id.connection_view:
			String connUrl = "http://site.example/html/app/hezuolianxi/";
			openWebPage(getString(R.string.connection), connUrl);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		versionHelper = AppUpdateManager.getInstance(this);
		questionView = findViewById(R.id.question_view);
		protocolView = findViewById(R.id.protocol_view);
		netView = findViewById(R.id.net_view);
		versionView = findViewById(R.id.version_view);
		connectionView = findViewById(R.id.connection_view);
		versionNameText = (TextView)findViewById(R.id.version_name_tv);
		latestVersionText = (TextView)findViewById(R.id.latest_ver_desc_tv);
		
		questionView.setOnClickListener(this);
		protocolView.setOnClickListener(this);
		netView.setOnClickListener(this);
		versionView.setOnClickListener(this);
		connectionView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the label is recomputed after returning to this screen.
		updateVersionInfo();
	}	
	
}
