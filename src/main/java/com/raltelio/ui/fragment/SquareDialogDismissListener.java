/*
 * Click listener that dismisses the AlertDialog it was built with.
 */
package com.raltelio.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

class SquareDialogDismissListener implements View.OnClickListener {
	final QuSquareFragment squareFragment;
	private final AlertDialog dialog;

	SquareDialogDismissListener(QuSquareFragment squareFragment, AlertDialog dialog) {
		this.squareFragment = squareFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
