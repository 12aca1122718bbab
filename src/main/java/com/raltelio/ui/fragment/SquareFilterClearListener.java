/*
 * Dismisses the filter dialog. Only if yousListFragment exists does it set the square's keyword to
 * an empty string and pass it to setSexFilter; otherwise keyword is left unchanged.
 */
package com.raltelio.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

class SquareFilterClearListener implements View.OnClickListener {
	final QuSquareFragment squareFragment;
	private final AlertDialog dialog;

	SquareFilterClearListener(QuSquareFragment squareFragment, AlertDialog dialog) {
		this.squareFragment = squareFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (null != squareFragment.yousListFragment) {
			squareFragment.keyword = "";
			squareFragment.yousListFragment.setSexFilter(squareFragment.keyword);
		}
	}
}
