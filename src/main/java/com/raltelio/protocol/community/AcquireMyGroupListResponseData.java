/*
 * Parses the my-groups reply: a JSON root with "error", "msg" and a "data" array whose objects
 * become GroupInfo entries with nine string fields.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcquireMyGroupListResponseData extends ResponseData {
	
	protected List<GroupInfo> mGroups;
	protected String mMsgTipes;
	protected int mProtocolErrorCode;
	protected JSONObject iRootJsonNode = null;
	
	/**
	 * @return the mGroups
	 */
	public List<GroupInfo> getGroupinfos() {
		return mGroups;
	}

	/**
	 * @return the mProtocolErrorCode
	 */
	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}

	@Override
	public void parse(byte[] data){
		
		iRootJsonNode = initJsonObject(data);
		// A null root leaves every field at its default and flags no decode error.
		if(null != iRootJsonNode){
			try {
				mProtocolErrorCode = iRootJsonNode.getInt("error");
				mMsgTipes = iRootJsonNode.getString("msg");
				// getJSONArray throws when "data" is missing or not an array, which jumps to the
				// catch; error and msg are kept.
				if(iRootJsonNode.getJSONArray("data") instanceof JSONArray){
					JSONArray gData = iRootJsonNode.getJSONArray("data");
					mGroups = new ArrayList<GroupInfo>();
					int count = gData.length();
					for(int i = 0; i< count; i++){
						JSONObject gObject = gData.getJSONObject(i);
						String mId = gObject.getString("id");
						String mGroupname = gObject.getString("groupname");
						String mLevel = gObject.getString("level");
						String mUsercount = gObject.getString("usercount");
						String mCollegeid = gObject.getString("collegeid");
						String mSchoolid = gObject.getString("schoolid");
						String mGroupdesc = gObject.getString("groupdesc");
						String mHeadlogo = gObject.getString("headlogo");
						String mHeadimgs = gObject.getString("headimgs");
						// All nine keys are required; getString throws on any one missing, ending
						// the loop with the groups parsed so far.
						GroupInfo mGroupInfo = new GroupInfo(mId, mGroupname, mLevel, mUsercount, mCollegeid, mSchoolid, mGroupdesc, mHeadlogo, mHeadimgs);
					    mGroups.add(mGroupInfo);
					}
				}
			} catch (JSONException e) {
				// Marks the response undecodable; mGroups may still hold a partial list.
				this.setDecodeError();
			}
		}
	}
}
