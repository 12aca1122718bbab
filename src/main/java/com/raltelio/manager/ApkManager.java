/*
 * Shows the app update dialog, runs the APK download through it and installs the result.
 * showUpdateDialog prepares the dialog with the download URL, its MD5 and notification id 4627.
 * Positive clicks start the download or the task depending on the dialog's mode, and negative
 * clicks record the time of the decline. When the download ends, the file path is kept in a static
 * field shared by all instances; the APK is then installed at once, or a completion notice is
 * shown that opens an install activity when the download ran in the background. The static helpers
 * check the file and build the installer intent.
 */
package com.raltelio.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.kuaiyi.quyouhui.R;
import com.raltelio.ui.activity.ApkInstallEmptyActivity;
import com.cymevel.network.util.http.download.DownloadState;
import com.cymevel.view.DownloadDialog;
import com.cymevel.view.DownloadDialog.Mode;

import java.io.File;

public class ApkManager implements DownloadDialog.Listener {
	Context context;
	DownloadDialog dialog;
	Mode mode = Mode.UNKNOWN ;
	
	private String title;
	private String message;
	private String downloadUrl;
	
	public ApkManager(Context context) {
		this.context=context;
	}
	
	private static String downloadedFilePath = null;

	/**
	 * Returns null when the file does not exist; otherwise the intent names the platform package
	 * installer activity explicitly and carries the file URI with the APK MIME type.
	 */
	public static Intent createInstallIntent(String filePath, boolean newTask) {
		File file = new File(filePath);
		if (!file.exists()) {
			// file not exist
			return null;
		}

		final String PACKGE_NAME = "com.android.packageinstaller";
		final String ACTIVITY_NAME = "com.android.packageinstaller.PackageInstallerActivity";
		final String MIME_TYPE = "application/vnd.android.package-archive";
		Uri apkUri = Uri.fromFile(file);
		Intent urlIntent = new Intent();
		urlIntent.setAction(Intent.ACTION_VIEW);
		urlIntent.setClassName(PACKGE_NAME, ACTIVITY_NAME);
		urlIntent.setDataAndType(apkUri, MIME_TYPE);

		// The new-task flag is needed when the intent is started from a context that is not an
		// Activity.
		if (newTask) {
			urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		return urlIntent;
	}

	public static void cancelNotification(Context context) {
		NotificationManager mgr = (NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE));
		// 4627 is the same notification id that showUpdateDialog gives the dialog.
		mgr.cancel(4627);

	}

	public static boolean install(Context context, String filePath, boolean newTask, int requestCode) {
		if (filePath == null) {
			// A null path falls back to the most recently downloaded file, which may have been
			// recorded by any instance.
			filePath = downloadedFilePath;
		}

		if (!isApkFile(filePath)) {
			return false;
		}

		Intent urlIntent = createInstallIntent(filePath, newTask);

		// From an Activity the installer is started for a result with requestCode; any other
		// context uses plain startActivity.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(urlIntent,
					requestCode);
		} else {
			context.startActivity(urlIntent);
		}

		return true;
	}

	public static boolean isApkFile(String filePath) {
		if (filePath == null || filePath.length() == 0) {
			return false;
		}

		File file = new File(filePath);
		if (!file.exists() || !file.isFile()) {
			return false;
		}

		// Only the exact endings ".apk" and ".APK" pass; a mixed-case ending such as ".Apk" is
		// rejected.
		if (!filePath.endsWith(".apk") && !filePath.endsWith(".APK")) {
			return false;
		}

		return true;
	}

	private void initDialog(Context context) {
		dialog = new DownloadDialog(context, R.style.PullUp_Dialog);
		dialog.setListener(this);
	}

	private void showDownloadCompleted(String download_completed_path) {
		final Intent clickIntent = new Intent(context, ApkInstallEmptyActivity.class);
		// The install activity reads the path back from the "file_path" extra.
		clickIntent.putExtra("file_path", download_completed_path);

		String msg = context.getString(R.string.download_completed);
		dialog.show(msg, clickIntent, 0);
	}

	private void startDownload() {
		dialog.startDownload(downloadUrl);
	}
	
	public void dismissDialog(){
		dialog.setVisible(false);
	}

	@Override
	/**
	 * @param filePath apk文件的绝对路径
	 */
	public void onDownloadFinished(Mode mode, DownloadState state,
			String filePath, String remark) {
		Log.i("ApkManager", "onDownloadFinished ActionMode= " + mode + ", state="
				+ state + ", filePath=" + filePath + ",errorMsg"
				+ remark);
		// Recorded before installing, so a later install(context, null, ...) can reuse this path.
		downloadedFilePath = filePath;
		// Any mode other than background installs at once, starting the installer as a new task
		// with request code 0.
		if (mode != Mode.DO_TASK_IN_BACKGROUND) {
			install(context, filePath, true, 0);
		} else {
			showDownloadCompleted(filePath);
		}
	}

	@Override
	public void onClickPositive(Mode mode,String remark) {
		Log.i("ApkManager", "onClickPositive mode = " + mode + ", remark:" + remark);
		this.mode = mode;
		switch (mode) {
		// After the first confirmation the download starts, and the buttons are relabelled to
		// download in background and cancel.
		case ALERT_MSG:
			startDownload();
			
			if(dialog==null){
				initDialog(context);
			}
			dialog.setPositiveText(context.getString(R.string.download_in_background));
			dialog.setNegativeText(context.getString(R.string.cancel));
			dialog.setTitleAndMessage(title, message); // change msg
			break;
		case DO_TASK:
			dialog.startTask();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 弹出安装确认对话框
	 * @return 成功或者失败
	 */
	public boolean showUpdateDialog(String title,String message,String downloadUrl,String md5,boolean cancellable){
		this.title=title;
		this.message=message;
		this.downloadUrl=downloadUrl;
		initDialog(context);
		dialog.setPositiveText(context.getString(R.string.update_right_now));//立即更新
		dialog.setNegativeText(context.getString(R.string.update_later));//下次再说
		dialog.setCancelable(cancellable);
		// Ties the dialog's notification to 4627, the id cancelNotification removes.
		dialog.setNotificationId(4627);
		dialog.setTitleAndMessage(title, message);
		dialog.setContent(downloadUrl, md5);
		// Always returns true; the dialog is configured here, and nothing in this method checks
		// whether it is shown.
		return true;
	}

	@Override
	public void onClickNegative(Mode mode,String remark) {
		Log.w("ApkManager", "onClickNegative mode = " + mode + ", remark:" + remark);
		// Stores the time the user declined the update.
		AppUpdateManager.saveLastNegativeCheckTime(context, System.currentTimeMillis());
	}

}
