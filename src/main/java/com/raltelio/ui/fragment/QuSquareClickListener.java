/*
 * Opens QuSquareFragment's filter dialog on any click it is attached to.
 */
package com.raltelio.ui.fragment;

import android.view.View;

class QuSquareClickListener implements View.OnClickListener {
	final QuSquareFragment fragment;

	QuSquareClickListener(QuSquareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showFilterDialog();
	}
}
