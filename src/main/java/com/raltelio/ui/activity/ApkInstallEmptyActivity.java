package com.raltelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.raltelio.manager.ApkManager;

/**
 * Invisible step behind the "download completed" notice: hands the downloaded APK ("file_path")
 * to the installer, clears the download notification and closes.
 */
public class ApkInstallEmptyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String filePath = getIntent().getStringExtra("file_path");
		ApkManager.install(this, filePath, false, 0);
		ApkManager.cancelNotification(this);

		finish();
	}
}
