/*
 * Parses a group list reply: the top-level error code and message, then each element of the "data"
 * array into a GroupInfo with nine string fields. These are collected in a list that getGroupinfos
 * returns, and setmGroups lets a caller replace that list.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupsByColidResponseData extends ResponseData {

	protected int mProtocolErrorCode;
	protected String mMsgTipes;
	protected JSONObject iRootJsonNode = null;
	protected List<GroupInfo> mGroups;

	public List<GroupInfo> getGroupinfos() {
		return mGroups;
	}

	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}

	@Override
	public void parse(byte[] data) {
		iRootJsonNode = initJsonObject(data);
		if (iRootJsonNode != null) {
			try {
				mProtocolErrorCode = iRootJsonNode.getInt("error");
				mMsgTipes = iRootJsonNode.getString("msg");
				// getJSONArray throws when "data" is missing or not an array, so an empty result
				// has to arrive as an empty array to parse without a decode error.
				if (iRootJsonNode.getJSONArray("data") instanceof JSONArray) {
					JSONArray plistArray = iRootJsonNode.getJSONArray("data");
					// A new list is made for each parse. If an element lacks a key, the loop stops
					// with setDecodeError and the list keeps only the groups read before it.
					mGroups = new ArrayList<GroupInfo>();
					int count = plistArray.length();
					for (int j = 0; j < count; j++) {
						JSONObject pjson = plistArray.getJSONObject(j);
						String id = pjson.getString("id");
						String groupname = pjson.getString("groupname");
						String level = pjson.getString("level");
						String usercount = pjson.getString("usercount");
						String collegeid = pjson.getString("collegeid");
						String schoolid = pjson
								.getString("schoolid");
						String groupdesc = pjson.getString("groupdesc");
						String headlogo = pjson.getString("headlogo");
						String headimgs = pjson.getString("headimgs");
						GroupInfo pi = new GroupInfo(id, groupname, level,
								usercount, collegeid, schoolid, groupdesc, headlogo,headimgs);
						mGroups.add(pi);
					}
				}
			} catch (JSONException e) {
				setDecodeError();
			}
		}
	}

	public void setmGroups(List<GroupInfo> groups) {
		mGroups = groups;
	}
}
