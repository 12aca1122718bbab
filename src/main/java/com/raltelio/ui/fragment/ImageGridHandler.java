/*
 * Runs ImageGridFragment's UI work on the handler's thread: message 1 redraws the grid, and
 * message 2049 passes an upload result to onUploadSuccess.
 */
package com.raltelio.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.raltelio.protocol.upload.UploadImgResponseData;

class ImageGridHandler extends Handler {
	final ImageGridFragment fragment;

	ImageGridHandler(final ImageGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				fragment.refreshGrid();
				break;
			case 2049:
				// A 2049 message whose obj is not UploadImgData, including null, is ignored.
				if (msg.obj instanceof UploadImgResponseData.UploadImgData) {
					UploadImgResponseData.UploadImgData data = (UploadImgResponseData.UploadImgData) msg.obj;
					fragment.onUploadSuccess(data);
				}
				break;
			default:
				break;
		}
	}
}
