/*
 * Prepares an addgroup request bound to the session id that is current when the object is built,
 * with UTF-8 encoding switched on. Its five parameters are supplied as a string map through
 * setVlaue.
 */
package com.raltelio.protocol.community;

import com.raltelio.app.QuApplication;
import com.cymevel.network.protocol.RootRequestData;

import java.util.HashMap;
import java.util.Map;

public class CreatGroupRequestData extends RootRequestData {

	public CreatGroupRequestData() {
		super("addgroup", QuApplication.getCurrentSessionId());
		setEncodeUTF8(true);
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	public void setVlaue(String logo, String groupName, String level,
			String verify, String desc) {
		// A new map is built on each call, and its keys are the parameter names used, e.g.
		// groupName goes out under "groupname".
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("logo", logo);
		paramMap.put("groupname", groupName);
		paramMap.put("level", level);
		paramMap.put("verify", verify);
		paramMap.put("desc", desc);
		setParamMap(paramMap);
	}

}
