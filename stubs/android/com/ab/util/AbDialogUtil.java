/*
 * Stand-in for the AndBase framework's AbDialogUtil: shows loading and confirm dialogs as
 * DialogFragments of an activity, and removes that activity's dialogs again.
 */
package com.ab.util;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AbDialogUtil {

	private static final String TAG = "AbDialogUtil";

	/** The dialogs shown through this class, per activity (weakly, so finished ones go). */
	private static final Map<Context, List<DialogFragment>> DIALOGS =
			new WeakHashMap<Context, List<DialogFragment>>();

	public static AbLoadDialogFragment showLoadDialog(Context context, int iconResId, String message) {
		AbLoadDialogFragment fragment = AbLoadDialogFragment.newInstance(iconResId, message);
		show(context, fragment);
		return fragment;
	}

	public static AbAlertDialogFragment showAlertDialog(Context context, int iconResId, String title,
			String message, AbAlertDialogFragment.AbDialogOnClickListener listener) {
		AbAlertDialogFragment fragment = AbAlertDialogFragment.newInstance(iconResId, title, message, listener);
		show(context, fragment);
		return fragment;
	}

	public static AbAlertDialogFragment showAlertDialog(Context context, String title, String message,
			AbAlertDialogFragment.AbDialogOnClickListener listener) {
		return showAlertDialog(context, 0, title, message, listener);
	}

	/** Dismisses every dialog that this class showed for the activity. */
	public static void removeDialog(Context context) {
		List<DialogFragment> shown;
		synchronized (DIALOGS) {
			shown = DIALOGS.remove(context);
		}
		if (shown != null) {
			for (DialogFragment fragment : shown) {
				fragment.dismissAllowingStateLoss();
			}
		}
	}

	/** Adds the dialog without the state check, so a call after onSaveInstanceState is no crash. */
	private static void show(Context context, DialogFragment fragment) {
		FragmentActivity activity = (FragmentActivity) context;
		activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG)
				.commitAllowingStateLoss();
		synchronized (DIALOGS) {
			List<DialogFragment> shown = DIALOGS.get(context);
			if (shown == null) {
				shown = new ArrayList<DialogFragment>();
				DIALOGS.put(context, shown);
			}
			shown.add(fragment);
		}
	}
}
