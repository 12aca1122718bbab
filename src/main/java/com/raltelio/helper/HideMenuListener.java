/*
 * Click handler for the menu's cancel button: it only dismisses the dialog, so no photo source
 * opens.
 */
package com.raltelio.helper;

import android.app.AlertDialog;
import android.view.View;

class HideMenuListener implements View.OnClickListener {
	final PersonalInfoDialog owner;
	private final AlertDialog dialog;

	HideMenuListener(PersonalInfoDialog owner, final AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
