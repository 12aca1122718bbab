/*
 * Parses the modify-password reply as plain RootData and leaves the code and message to the
 * inherited parser.
 */
package com.raltelio.protocol.user;

import com.cymevel.network.protocol.RootData;
import com.cymevel.network.protocol.RootResponseData;

public class ModifyPwdResponseData extends RootResponseData<RootData> {

	private static final String TAG = "UpdateUserInfoResponseData";

	public ModifyPwdResponseData() {
		super(TAG);
	}

	@Override
	protected Class<RootData> getGsonParseClass() {
		return RootData.class;
	}


}
