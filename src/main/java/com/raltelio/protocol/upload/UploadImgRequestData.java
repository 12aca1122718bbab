/*
 * Upload request that sends raw file bytes as the request body and carries the file name, a key
 * and an optional session id in the query string.
 */
package com.raltelio.protocol.upload;

import android.text.TextUtils;

import com.cymevel.network.protocol.RequestData;

public class UploadImgRequestData extends RequestData{

	private byte[] mFileContent;
	private String mFileName;
	private String mSessionId;

	public UploadImgRequestData(String sessionId, String filename, byte[] content) {
		mUrl = "http://cdn.example/uploadfile.php?";
		mAction = "";
		mSessionId = sessionId;
		mFileName = filename;
		mFileContent = content;
	}
	
	@Override
	public byte[] getDataBytes() {
		// Returns the caller's array itself, so changing it before sending changes the upload.
		return mFileContent;
	}

	@Override
	public String getServerUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append (mUrl).append ("&filename=").append (mFileName).append("&key=YOUR_UPLOAD_KEY");
		// The session parameter is added only for a non-empty id; null or "" leaves the URL ending
		// at the key parameter.
		if (!TextUtils.isEmpty(mSessionId)) {
			buffer.append ("&PHPSESSID=").append (mSessionId);
		}
		return buffer.toString();
	}

}
