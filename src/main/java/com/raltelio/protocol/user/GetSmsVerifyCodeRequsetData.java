/*
 * Builds a GET URL that asks the server to send an SMS verification code to a mobile number, with
 * no request body.
 */
package com.raltelio.protocol.user;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class GetSmsVerifyCodeRequsetData extends RequestData {
	private String mMoblieNumber = null;

	public GetSmsVerifyCodeRequsetData(String moblieNumber) {
		mUrl = ServerInfo.SERVER_URL + "/api.php?op=";
		mAction = "qyh_sms";
		mMoblieNumber = moblieNumber;
	}

	public byte[] getDataBytes() {
		return null;
	}

	public void setMoblieNumber(String moblieNumber) {
		mMoblieNumber = moblieNumber;
	}

	@Override
	public String getServerUrl() {

		StringBuffer buffer = new StringBuffer();
		// Example: number 123 gives base + "/api.php?op=qyh_sms&mobile=123", with the number
		// appended as it is.
		buffer.append(mUrl).append(mAction).append("&mobile=")
				.append(mMoblieNumber);

		return buffer.toString();
	}

}
