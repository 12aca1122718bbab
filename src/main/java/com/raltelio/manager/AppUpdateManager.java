/*
 * Checks the server for a newer app build and prompts the user to install it. checkUpdate sends a
 * request on demand, or when more than a day has passed since the stored negative-check time.
 * onSuccess hands the response to UpdateHandler as message 2, and the handler calls
 * handleUpdateInfo when the server reports success. The single instance keeps the context and
 * manual flag of the latest check for the handler to read, and results are stored in the default
 * shared preferences.
 */
package com.raltelio.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.util.TimeUtils;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.UpdateAppRequestData;
import com.raltelio.protocol.community.UpdateAppResponseData;
import com.cymevel.network.protocol.ResponseData;
import com.cymevel.storage.StoragePaths;

import java.util.Set;

public class AppUpdateManager extends AbsNetManager<AppUpdateManager.UpdateListener> {

	Context context;
	boolean requesting = false;
	/**
	 * Whether the latest check was user-initiated: a manual check shows a dialog for every update
	 * type and a toast on failure, while an automatic one stays quiet for type 2 and only logs
	 * failures.
	 */
	boolean manual = false;
	
	/**
	 * Handler's no-argument constructor binds to the Looper of the thread that creates the
	 * instance, so responses are processed there rather than on the network callback thread.
	 */
	Handler handler = new UpdateHandler(this);

	private static AppUpdateManager instance = null;
	
	private AppUpdateManager(Context context) {		
		this.context = context;
	}

	/**
	 * The first call creates the instance and keeps its context; later contexts replace it only
	 * through checkUpdate.
	 */
	public static AppUpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppUpdateManager(context);
		}
		return instance;
	}
	
	public static void saveLastNegativeCheckTime(Context context, long time) {
		getPreferences(context).edit().putLong("last_negative_check_time", time).apply();
	}
		
	public static void saveNewVersionName(Context context, String name) {
		getPreferences(context).edit().putString("new_version_name", name).apply();
	}
	
	void handleUpdateInfo(UpdateAppResponseData.UpdateAppInfo info) {
		Log.i("UpdateAppManager", "UpdateAppInfo: " + info);
		if (info != null) {
			// Get Format Version Code
			int latestVersionCode = 1;
			// With both version fields empty there is nothing to compare, so the response is
			// dropped without touching the stored flags.
			if (TextUtils.isEmpty(info.versioncode)
					&& TextUtils.isEmpty(info.lastesversion)) {
				Log.e("UpdateAppManager",
						"Invalid, for the versioncode and lastesversion null !");
				return;
			}

			int currentVersion = 1;

			// Prefers the numeric versioncode, compared with the installed versionCode. Otherwise
			// both names are flattened by parseVersionCode: server "2.1.3" becomes 213 against an
			// installed "2.0.9" at 209, so an update is needed. A non-numeric value makes
			// Integer.valueOf throw NumberFormatException, which is not caught here.
			if (TextUtils.isEmpty(info.versioncode)) {
				if (!TextUtils.isEmpty(info.lastesversion)) {
					latestVersionCode = PackageUtils
							.parseVersionCode(info.lastesversion);
					currentVersion = PackageUtils.parseVersionCode(PackageUtils.getVersionName(context));
				}
			} else {
				latestVersionCode = Integer.valueOf(info.versioncode);
				currentVersion = PackageUtils.getVersionCode(context);
			}

			int updateType = 2;
			if (!TextUtils.isEmpty(info.type)) {
				updateType = Integer.valueOf(info.type);
			}
			
			boolean needUpdate = latestVersionCode > currentVersion;			
			
			if (!needUpdate) {
				Log.i("UpdateAppManager", "Not need to update version: " + info.lastesversion);				
			} else {
				// The flag and the name are stored before the type check, so a silent type 2
				// update is still seen by hasNewVersion and getNewVersionName.
				saveHasNewVersionFlag(context, needUpdate);
				saveNewVersionName(context, info.lastesversion);
				// On an automatic check, type 2 ends here with no dialog, and type 0 only logs
				// before going on to the dialog.
				if(!manual) {
					if (updateType == 2) {
						Log.i("UpdateAppManager", "The update type is Manul, dont prmpt!! ");
						return;
					} else if (updateType == 0) {
						Log.i("UpdateAppManager", "The update type is alert, dont prmpt!! ");
					}
				}
				
				ApkManager apkManager = new ApkManager(context);
				String path = new StringBuilder(String.valueOf(StoragePaths.externalRoot))
		        .append("/raltelio/").toString();
				String value = context.getString(R.string.update_app_title, info.lastesversion);
				// Format time				
				
				long timestamp = System.currentTimeMillis();		    
				
				if (!TextUtils.isEmpty(info.updatetime)) {
					// Appending three zeros multiplies the value by 1000, turning a seconds
					// timestamp such as 1500000000 into the milliseconds that currentTimeMillis
					// uses.
					timestamp = Long.valueOf(new StringBuilder(info.updatetime).append("000").toString()); 
				}
		    
				String features = new StringBuilder(String.valueOf(TimeUtils.formatTime(timestamp))).append("\n").append(info.newfeature).toString();
				String desc = context.getString(R.string.update_log, features);
				
				// Types 0 and 2 pass true as the last argument, type 1 passes false and then calls
				// dismissDialog, and any other value shows nothing.
				switch (updateType) {
					case 0: 
						apkManager.showUpdateDialog(value, desc, info.downloadurl, info.filemd5, true);
						break;
					case 1:
						apkManager.showUpdateDialog(value, desc, info.downloadurl, info.filemd5, false);
						apkManager.dismissDialog();
						break;
					case 2:
						apkManager.showUpdateDialog(value, desc, info.downloadurl, info.filemd5, true);
						break;
					default:
						break;
				}
			}
		}
	}
	
	public static void checkUpdateManually(Context context) {
		getInstance(context).checkUpdate(context, false);
	}
	
	public static void saveHasNewVersionFlag(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean("has_new_version_flag", flag).apply();
	}
	
	public static boolean hasNewVersion(Context context) {
	  return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("has_new_version_flag", false);
	}
	
	public static String getNewVersionName(Context context) {
		return getPreferences(context).getString("new_version_name", null);
	}
	
	public static long getLastNegativeCheckTime(Context context) {
		return getPreferences(context).getLong("last_negative_check_time", 0);		
	}
	
	public static boolean shouldAutoCheck(Context context) {
		long time = System.currentTimeMillis();
		// 24*60*60*1000 is 86,400,000 ms, one day. With no stored time the default of 0 lets the
		// first check pass.
		if (time - getLastNegativeCheckTime(context) > 24*60*60*1000) {
			Log.i("UpdateAppManager", "Auto check is enabled !! ");
			return true;
		} else {
			return false;
		}
	}
	
	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void checkUpdate(Context context, boolean manual) {
		// A manual check skips the one-day gate. Each sending call overwrites the shared context
		// and manual fields that the handler reads later, and requesting holds sendRequest's
		// return value.
		if (manual || shouldAutoCheck(context)) {
			this.manual = manual;
			this.context = context;
			int code = PackageUtils.getVersionCode(this.context);  
			String name = PackageUtils.getVersionName(this.context);
			UpdateAppRequestData mRequestData = new UpdateAppRequestData(code, name);
			UpdateAppResponseData mResponseData = new UpdateAppResponseData();
			requesting = sendRequest(this.context, mRequestData, mResponseData);
		} else {
			Log.i("UpdateAppManager", "Not need to check update auto. ");
		}
		
	}

	public static interface UpdateListener extends ResultListener {
		void onResult(int what, int result, Object data, String msg);
	}

	@Override
	public void onSuccess(ResponseData responseData) {
		// Only update responses are forwarded, so dialogs and toasts run on the handler's thread.
		if (responseData instanceof UpdateAppResponseData) {
			UpdateAppResponseData updateResponse = (UpdateAppResponseData) responseData;
			Message msg = handler.obtainMessage(2);	
			msg.obj = updateResponse;
			msg.sendToTarget();
		}
	}

	@Override
	protected void dispatch(Set<UpdateListener> listeners, int what,
			int result, Object data, String msg) {
		for (UpdateListener listener : listeners) {
			listener.onResult(what, result, data, msg);
		}
	}
}
