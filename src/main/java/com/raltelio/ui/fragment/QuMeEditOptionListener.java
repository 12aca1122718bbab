/*
 * Handles a click in a QuMeEditFragment single-choice dialog. It shows the chosen option on
 * itemView, stores its index as the view's tag and passes index and text to the SelectionCallback
 * before the dialog is dismissed.
 */
package com.raltelio.ui.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.cymevel.view.ListItemView;

class QuMeEditOptionListener implements DialogInterface.OnClickListener {
	private final String[] items;
	private final QuMeEditFragment.SelectionCallback listener;
	private final ListItemView itemView;
	final QuMeEditFragment fragment;

	QuMeEditOptionListener(QuMeEditFragment fragment, String[] items,
			final ListItemView itemView, QuMeEditFragment.SelectionCallback listener) {
		this.fragment = fragment;
		this.items = items;
		this.itemView = itemView;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which counts only the non-empty items, the ones the dialog lists; it is turned back into
		// the index in items.
		for (int i = 0, shown = -1; i < items.length; i++) {
			// Example: for items {"a", "", "b"} and a which of 1, shown reaches 1 at i 2, so which
			// becomes 2. If no match is found, which keeps the dialog's value.
			if (!TextUtils.isEmpty(items[i]) && ++shown == which) {
				which = i;
				break;
			}
		}
		String option = items[which];
		itemView.setValueText(option);
		itemView.setTag(which);
		
		if (listener != null) {
			listener.onSelected(which, option);
		}
		
		dialog.dismiss();
	}
}
