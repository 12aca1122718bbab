/*
 * Response for the app update query. It gives the base class its tag and names UpdateAppInfo as
 * the class the reply is parsed into; UpdateAppInfo holds the reply's values in public String
 * fields.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.RootData;
import com.cymevel.network.protocol.RootResponseData;

public class UpdateAppResponseData extends RootResponseData<UpdateAppResponseData.UpdateAppInfo> {
	
	private final static String TAG = "BlackListResponseData";

	/**
	 * A non-static inner class, so each instance belongs to an enclosing UpdateAppResponseData.
	 * All fields are Strings, so numeric values such as versioncode or filesize arrive as text.
	 */
	public class UpdateAppInfo extends RootData {
		public String id;

		public String type;
		public String versioncode;
		public String lastesversion;
		public String downloadurl;
		public String filesize;
		public String filemd5;
		public String newfeature;
		public String devicetype;
		public String addtime;
		public String updatetime;
		public String osversion;

       
		/**
		 * Prints all twelve fields as name=value pairs, with unset fields shown as null.
		 */
		@Override
		public String toString() {
			return "UpdateAppInfo [id=" + id + ", type=" + type + ", versioncode=" + versioncode + ", lastesversion="
					+ lastesversion + ", downloadurl=" + downloadurl + ", filesize=" + filesize + ", filemd5=" + filemd5
					+ ", newfeature=" + newfeature + ", devicetype=" + devicetype + ", addtime=" + addtime
					+ ", updatetime=" + updatetime + ", osversion=" + osversion + "]";
		}
		
        
    }
	
	public UpdateAppResponseData() {
		super(TAG);
	}

	@Override
	protected Class<UpdateAppInfo> getGsonParseClass() {
		return UpdateAppInfo.class;
	}

}
