/*
 * Records the downloaded photo's Uri in the activity's savedUri. A failed download leaves savedUri
 * as it was.
 */
package com.raltelio.im;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class PhotoDownloadCallback implements PhotoFragment.PhotoDownloadListener {

	final PhotoActivity activity;

	PhotoDownloadCallback(PhotoActivity photoActivity) {
		super();
		this.activity = photoActivity;

	}

	@Override
	public void onDownloaded(Uri uri) {
		activity.savedUri = uri;
	}

	@Override
	public void onDownloadError() {
	}

}
