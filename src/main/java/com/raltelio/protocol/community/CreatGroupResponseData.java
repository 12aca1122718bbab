/*
 * Parses the reply to group creation: first the top-level error code and message, then the new
 * group's fields from the "data" object into a GroupDetailInfo. A missing key raises
 * JSONException, which ends the parse with setDecodeError. Values read before that point stay set,
 * so a reply with error and msg but no usable data still reports both, while getGroupDetailInfo
 * returns null on a fresh object.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatGroupResponseData extends ResponseData {

	protected int mProtocolErrorCode;
	protected String mMsgTipes;
	protected JSONObject iRootJsonNode = null;
	protected GroupDetailInfo mGroupInfo;

	public GroupDetailInfo getGroupDetailInfo() {
		return mGroupInfo;
	}

	public String getmMsgTipes() {
		return mMsgTipes;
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
				JSONObject jsonObject = iRootJsonNode.getJSONObject("data");
				String groupid = jsonObject.getString("id");
				String groupname = jsonObject.getString("groupname");
				String level = jsonObject.getString("level");
				String collegeid = jsonObject.getString("collegeid");
				String collegename = jsonObject.getString("collegename");
				String adminid = jsonObject.getString("adminid");
				String groupdesc = jsonObject.getString("groupdesc");
				String addtime = jsonObject.getString("addtime");
				String headlogo = jsonObject.getString("headlogo");
				// This reply is not read for header images, so that argument is always an empty
				// string.
				mGroupInfo = new GroupDetailInfo(groupid, groupname, level,
						collegeid, collegename, adminid, groupdesc, addtime,
						headlogo, "");
			} catch (JSONException e) {
				setDecodeError();
			}
		}
	}
}
