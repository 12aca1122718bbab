/*
 * Click handler that simply closes the photo activity.
 */
package com.raltelio.im;

import android.view.View;

class PhotoCloseClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoCloseClickListener(PhotoActivity photoActivity) {
		super();
		this.activity = photoActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
