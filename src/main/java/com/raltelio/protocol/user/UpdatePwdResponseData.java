/*
 * Parses the password-reset reply as plain RootData and leaves the code and message to the
 * inherited parser.
 */
package com.raltelio.protocol.user;

import com.cymevel.network.protocol.RootData;
import com.cymevel.network.protocol.RootResponseData;

public class UpdatePwdResponseData extends RootResponseData<RootData> {

	private static final String TAG = "UpdatePwdResponseData";

	public UpdatePwdResponseData() {
		super(TAG);
	}

	@Override
	protected Class<RootData> getGsonParseClass() {
		return RootData.class;
	}

}
