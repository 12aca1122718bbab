/*
 * Uploads a local image file to the server with the current session id and reports the outcome to
 * listeners as code 2049. uploadImage generates the file name, while uploadImageToPath takes one
 * from the caller. Both read the whole file into memory before sending. The server's reply arrives
 * in onSuccess, which passes the reply's error code, data and message on.
 */
package com.raltelio.manager;

import android.content.Context;
import android.util.Log;

import com.raltelio.app.QuApplication;
import com.raltelio.protocol.upload.UploadImgRequestData;
import com.raltelio.protocol.upload.UploadImgResponseData;
import com.cymevel.network.util.NetworkUtils;
import com.cymevel.network.protocol.ResponseData;
import com.cymevel.storage.FileUtil;

import java.util.Set;

public class ImageUploader extends AbsNetManager<ImageUploader.UploadListener> {
	private final static String filePrefix = null;

	private static ImageUploader instance = null;

	private ImageUploader() {

	}

	private void logInfo(String msg) {
		Log.i("ImageUploader", msg);
	}

	public static ImageUploader getInstance() {
		if (instance == null) {
			instance = new ImageUploader();
		}
		return instance;
	}

	@Override
	public void onSuccess(ResponseData responseData) {
		if (responseData instanceof UploadImgResponseData) {
			UploadImgResponseData uploadResponse = (UploadImgResponseData) responseData;
			UploadImgResponseData.UploadImgData data = uploadResponse.getData();
			// A response without data notifies nobody.
			if (data != null) {
				logInfo("UploadImgResponseData: " + uploadResponse);
				notifyListeners(2049, data.error, data, data.msg);
			}
		}
	}

	@Override
	protected void dispatch(Set<UploadListener> listeners, int what,
			int result, Object data, String msg) {
		for (UploadListener listener : listeners) {
			listener.onUploadResult(what, result, data, msg);
		}
	}

	public boolean uploadImage(Context context, String filePath) {
		// The name is filePrefix, an underscore, the current time in milliseconds and .jpg, so two
		// uploads in the same millisecond get the same name.
		StringBuilder filename = new StringBuilder(String.valueOf(filePrefix)).append("_")
				.append(System.currentTimeMillis()).append(".jpg");
		return uploadImageToPath(context, filePath, filename.toString());
	}

	public boolean uploadImageToPath(Context context, String filePath,
			String filename) {
		// Returns false when offline, without sending anything; otherwise returns whatever
		// sendRequest returns.
		boolean bconnect = true;
		if (!NetworkUtils.isConnected(context)) {
			bconnect = false;
		} else {
			byte[] imgData = FileUtil.readFile(filePath);
			String sessionId = QuApplication.getCurrentSessionId();
			logInfo("Start uploadImg, data length="
					+ imgData.length + ", filePath" + filePath);
			UploadImgRequestData mRequestData = new UploadImgRequestData(
					sessionId, filename, imgData);
			UploadImgResponseData mResponseData = new UploadImgResponseData();
			// The local path is attached to the response object before sending.
			mResponseData.setFilePath(filePath);
			bconnect = sendRequest(context, mRequestData, mResponseData);
		}
		return bconnect;
	}

	/**
	 * The image uploading listener.
	 */
	public static interface UploadListener extends ResultListener {
		void onUploadResult(int what, int result, Object data, String msg);
	}
}
