/*
 * Builds a market: link from this app's package name and opens it in whatever installed app
 * handles such links, showing a toast instead when none does.
 */
package com.raltelio.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;

/**
 * "Rate us": opens this app's page in the installed app market.
 */
public class ScoreUtils {

	public static void showScore(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// With no market app installed, startActivity throws, so the no_market toast is shown
			// instead of a crash.
			AbToastUtil.showToast(activity, R.string.no_market);
		}
	}
}
