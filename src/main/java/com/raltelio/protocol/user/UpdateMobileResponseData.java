/*
 * Parses the change-mobile reply as plain RootData and leaves the error code and message to the
 * inherited parser.
 */
package com.raltelio.protocol.user;

import com.cymevel.network.protocol.RootData;
import com.cymevel.network.protocol.RootResponseData;

public class UpdateMobileResponseData extends RootResponseData<RootData> {

	private static final String TAG = "UpdateMobileResponseData";

	public UpdateMobileResponseData() {
		super(TAG);
	}

	@Override
	protected Class<RootData> getGsonParseClass() {
		return RootData.class;
	}

}
