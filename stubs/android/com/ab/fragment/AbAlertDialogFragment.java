/*
 * Stand-in for the AndBase framework's AbAlertDialogFragment: a confirm dialog with an optional
 * icon, a title, a message and OK / Cancel buttons reported to a listener.
 */
package com.ab.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class AbAlertDialogFragment extends DialogFragment {

	/** OK calls onPositiveClick, Cancel calls onNegativeClick. */
	public interface AbDialogOnClickListener {
		void onPositiveClick();

		void onNegativeClick();
	}

	private static final String ARG_ICON = "icon";
	private static final String ARG_TITLE = "title";
	private static final String ARG_MESSAGE = "message";

	private AbDialogOnClickListener listener;

	public static AbAlertDialogFragment newInstance(int iconResId, String title, String message,
			AbDialogOnClickListener listener) {
		AbAlertDialogFragment fragment = new AbAlertDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_ICON, iconResId);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_MESSAGE, message);
		fragment.setArguments(args);
		fragment.listener = listener;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (args.getInt(ARG_ICON) != 0) {
			builder.setIcon(args.getInt(ARG_ICON));
		}
		builder.setTitle(args.getString(ARG_TITLE));
		builder.setMessage(args.getString(ARG_MESSAGE));
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onPositiveClick();
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onNegativeClick();
				}
			}
		});
		return builder.create();
	}
}
