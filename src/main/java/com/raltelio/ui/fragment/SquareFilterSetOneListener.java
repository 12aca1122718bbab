/*
 * Dismisses the filter dialog. Only if yousListFragment exists does it store "1" as the square's
 * keyword and apply it through setSexFilter; otherwise keyword stays as it was.
 */
package com.raltelio.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

class SquareFilterSetOneListener implements View.OnClickListener {
	final QuSquareFragment squareFragment;
	private final AlertDialog dialog;

	SquareFilterSetOneListener(QuSquareFragment squareFragment, AlertDialog dialog) {
		this.squareFragment = squareFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (null != squareFragment.yousListFragment) {
			squareFragment.keyword = "1";
			squareFragment.yousListFragment.setSexFilter(squareFragment.keyword);
		}
	}
}
