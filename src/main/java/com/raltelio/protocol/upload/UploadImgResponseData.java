/*
 * Parses an image-upload reply into UploadImgData with the inherited parser. It then copies a
 * locally set file path onto the parsed data, so callers see both the local path and the server's
 * fileurl.
 */
package com.raltelio.protocol.upload;

import com.cymevel.network.protocol.RootData;
import com.cymevel.network.protocol.RootResponseData;

public class UploadImgResponseData extends
		RootResponseData<UploadImgResponseData.UploadImgData> {
	private static final String TAG = "UploadImgResponseData";
	public String filePath;

	public UploadImgResponseData() {
		super(TAG);
	}
	
	public String getFilePath() {
		return filePath;
	}

	@Override
	protected Class<UploadImgData> getGsonParseClass() {
		return UploadImgData.class;
	}
	
	@Override
	public void parse(byte[] buffer) {
		super.parse(buffer);
		// setFilePath must be called before parse for the path to carry over; when the parsed data
		// is null, the path is not copied.
		if (data != null) {
			data.filePath = filePath;
		}
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	
	public class UploadImgData extends RootData {
		public String filePath;
		public String fileurl;
		@Override
		public String toString() {
			return "UploadImgData [" + super.toString() + ", filePath=" + filePath
					+ ", fileurl=" + fileurl + "]";
		}
		
		
	}
}
