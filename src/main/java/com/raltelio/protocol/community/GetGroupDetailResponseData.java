/*
 * Parses the group detail reply into one GroupDetailInfo. It reads the top-level error code and
 * message, then the group's fields and its ingroup and verify values from "data", and finally the
 * "users" array as GroupUserInfo entries that are attached to the group info. Parsing stops at the
 * first missing required key with setDecodeError, and fields assigned before that keep their
 * values.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupDetailResponseData extends ResponseData {

	protected int mProtocolErrorCode;
	protected String mMsgTipes;
	protected JSONObject iRootJsonNode = null;
	protected List<GroupUserInfo> mPeople;
	protected GroupDetailInfo mGroupInfo;

	public GroupDetailInfo getGroupDetailInfo() {
		return mGroupInfo;
	}

	public String getMsgTipes() {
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
				// Only msg is optional here: a missing message becomes an empty string instead of
				// a decode error.
				try {
					mMsgTipes = iRootJsonNode.getString("msg");
				} catch (Exception e) {
					mMsgTipes = "";
				}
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
				String headimgs = jsonObject.getString("headimgs");
				String ingroup = jsonObject.getString("ingroup");
				String verify = jsonObject.getString("verify");
				mGroupInfo = new GroupDetailInfo(groupid, groupname, level,
						collegeid, collegename, adminid, groupdesc, addtime,
						headlogo, headimgs);
				mGroupInfo.setmIsInGroup(ingroup);
				mGroupInfo.setVerify(verify);
				// getJSONArray throws when "users" is absent or not an array, so such a reply ends
				// in setDecodeError instead of leaving the member list empty.
				if (jsonObject.getJSONArray("users") instanceof JSONArray) {
					JSONArray plistArray = jsonObject.getJSONArray("users");
					mPeople = new ArrayList<GroupUserInfo>();
					int count = plistArray.length();
					for (int j = 0; j < count; j++) {
						JSONObject pjson = plistArray.getJSONObject(j);
						String userid = pjson.getString("userid");
						String nickname = pjson.getString("nickname");
						String avatar = pjson.getString("avatar");
						String interest = getString(pjson, "interest");
						GroupUserInfo pi = new GroupUserInfo(userid, nickname,
								avatar);
						// A member is flagged as admin when its id equals the group's adminid,
						// e.g. adminid "7" marks only the user whose userid is "7".
						pi.setAdmin(userid.equals(adminid));
						pi.setInterest(interest);
						mPeople.add(pi);
					}
				}
				// The list is attached only after the whole loop succeeds, so this parse never
				// gives the group info a partial member list.
				mGroupInfo.mGroupUserInfoes = mPeople;
			} catch (JSONException e) {
				setDecodeError();
			}
		}
	}

	public void setmPeople(List<GroupUserInfo> people) {
		mPeople = people;
	}
}
