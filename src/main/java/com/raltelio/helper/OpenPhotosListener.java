/*
 * Click handler for the photos button: it dismisses the bottom menu first, then asks the owning
 * picker to open the gallery.
 */
package com.raltelio.helper;

import android.app.AlertDialog;
import android.view.View;

class OpenPhotosListener implements View.OnClickListener {
	final PersonalInfoDialog owner;
	private final AlertDialog dialog;

	OpenPhotosListener(PersonalInfoDialog owner, final AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.openGallery();
	}
}
