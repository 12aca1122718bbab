/*
 * Parses the verification-code reply as plain RootData and swaps the message for a success code
 * with a localized confirmation string.
 */
package com.raltelio.protocol.user;

import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.cymevel.network.protocol.RootData;
import com.cymevel.network.protocol.RootResponseData;

public class GetSmsVerifyCodeResponseData  extends RootResponseData<RootData> {
	private static final String TAG = "GetSmsVerifyCodeResponseData";

	public GetSmsVerifyCodeResponseData() {
		super(TAG);
	}

	@Override
	protected Class<RootData> getGsonParseClass() {
		return RootData.class;
	}
	
	public String getProtocolMsg() {
		// Error code 0 means success here; any other code falls back to the server's message from
		// the superclass.
		if (this.protocolErrorCode == 0) {
			return QuApplication.getAppContext().getString(R.string.verify_code_sent);
		}
		return super.getProtocolMsg();
	}

}
