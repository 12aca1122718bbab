/*
 * Builds an updateuserinfo request whose parameters are the caller's map, passed on unchanged with
 * the flag set to true.
 */
package com.raltelio.protocol.user;

import com.cymevel.network.protocol.RootRequestData;

import java.util.Map;

public class UpdateUserInfoRequestData extends RootRequestData {

	public UpdateUserInfoRequestData(String mTokenString,
			Map<String, String> parms) {
		super("updateuserinfo", mTokenString);
		this.setParamMap(parms, true);
	}
}
