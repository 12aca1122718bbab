/*
 * Stand-in for the AndBase framework's AbLoadDialogFragment: a dialog showing a loading icon and
 * a message.
 */
package com.ab.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbLoadDialogFragment extends DialogFragment {

	private static final String ARG_ICON = "icon";
	private static final String ARG_MESSAGE = "message";

	public static AbLoadDialogFragment newInstance(int iconResId, String message) {
		AbLoadDialogFragment fragment = new AbLoadDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_ICON, iconResId);
		args.putString(ARG_MESSAGE, message);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		int icon = args.getInt(ARG_ICON);
		if (icon != 0) {
			ImageView iconView = new ImageView(getActivity());
			iconView.setImageResource(icon);
			layout.addView(iconView);
		}
		TextView messageView = new TextView(getActivity());
		messageView.setText(args.getString(ARG_MESSAGE));
		messageView.setPadding(padding, 0, 0, 0);
		layout.addView(messageView);

		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}
}
