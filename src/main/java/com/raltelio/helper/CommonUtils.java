/*
 * Static helpers used across the app: a device id that is never empty, a seconds timestamp shown
 * as a date, a two-press exit that ends the IM connection and the process, an SDK tag and a
 * mobile-number check. exitApp records each warning press in AppState.lastBackPressTime and
 * compares the time passed in against now.
 */
package com.raltelio.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ab.global.AbActivityManager;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.AppState;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

	public static String getDeviceId(Context context) {
		String deviceId = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			deviceId = tm.getDeviceId();
		}
		// This covers both a missing telephony service and an empty id, so the result is at worst
		// a fixed string of zeros, never null or empty.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "000000000000000";
		}
		return deviceId;
	}

	public static String formatTimestamp(String timestamp) {
		try {
			if (null != timestamp) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 新的格式
				// The input is seconds since the epoch, and times 1000 gives the milliseconds Date
				// needs. A non-numeric string throws, and the catch returns an empty string.
				Long timeNum = Long.valueOf(timestamp) * 1000;
				return sdf.format(new Date(timeNum)).toString();
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}
	
	public static void exitApp(long time,Activity mActivity) {
		// 两秒内再次按下则退出
		if (System.currentTimeMillis() - time > 2000L) {
			Toast.makeText(mActivity.getApplicationContext(),
					R.string.warning_out, Toast.LENGTH_SHORT).show();
			AppState.lastBackPressTime = System.currentTimeMillis();
		} else {
			Toast.makeText(mActivity.getApplicationContext(), "再见",
					Toast.LENGTH_SHORT).show();
			// 将所有的activity关闭隐藏
			AbActivityManager.getInstance().clearAllActivity();
			// 注销
			RongIM.getInstance().disconnect();
			android.os.Process
					.killProcess(android.os.Process.myPid());
			// 关闭程序
			System.exit(0);
		}
	}

	public static void logMessage(String tag, String message) {
	}
	
	public static String getSdkVersion(Context context) {
		String sysVersion = Build.VERSION.SDK;
		if (TextUtils.isEmpty(sysVersion)) {
			sysVersion = String.valueOf(Build.VERSION.SDK_INT);
		}

		return "android_" + sysVersion;
	}
	
	public static String identity(String userID) {
		return userID;
	}
	
	/**
	 * 是否是手机号码
	 */
	public static Boolean isValidPhone(String cellphone) {
		boolean b = false;
		try {
			// Eleven digits: 13, 14, 17 or 18 with any third digit, or 15 with any third digit but
			// 4, then eight more. 13812345678 matches but 15412345678 does not, and a null input
			// throws inside the try and yields false.
			String check = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(cellphone);
			b = matcher.matches();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
}
