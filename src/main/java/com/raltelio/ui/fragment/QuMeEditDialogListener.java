/*
 * Buttons of a QuMeEditFragment alert dialog: negative closes the hosting activity without
 * submitting, and positive calls submit().
 */
package com.raltelio.ui.fragment;

import com.ab.fragment.AbAlertDialogFragment;

class QuMeEditDialogListener implements AbAlertDialogFragment.AbDialogOnClickListener {
	final QuMeEditFragment fragment;

	QuMeEditDialogListener(QuMeEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNegativeClick() {
		fragment.getActivity().finish();
	}

	@Override
	public void onPositiveClick() {
		fragment.submit();
	}
}
