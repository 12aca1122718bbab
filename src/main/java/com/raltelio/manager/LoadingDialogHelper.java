package com.raltelio.manager;

import android.app.Activity;

import com.ab.util.AbDialogUtil;
import com.kuaiyi.quyouhui.R;

/**
 * The loading dialog of screens that wait for a reply: it cannot be cancelled and stays until
 * hide is called for the same activity.
 */
public class LoadingDialogHelper {

	public static void showLoading(Activity activity) {
		AbDialogUtil.showLoadDialog(activity, R.drawable.ic_load, activity.getString(R.string.loading))
				.setCancelable(false);
	}

	public static void hide(Activity activity) {
		AbDialogUtil.removeDialog(activity);
	}
}
