/*
 * Parses the follower-list reply. The reply is a JSON root with "error", "msg" and a "data" array
 * of user objects, and each user becomes a PersonInfo with six string fields.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcquireFollowListResponseData extends ResponseData {
	
	protected List<PersonInfo> mFollowes;
	protected String mMsgTipes;
	protected int mProtocolErrorCode;
	protected JSONObject iRootJsonNode = null;
	/**
	 * @return the mFollowes
	 */
	public List<PersonInfo> getFollowes() {
		return mFollowes;
	}

	/**
	 * @return the mProtocolErrorCode
	 */
	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}

	@Override
	public void parse(byte[] data){
		
		// A null root leaves every field at its default and flags no decode error.
		iRootJsonNode = initJsonObject(data);
		if(null != iRootJsonNode){
			try {
				// error and msg are read first, so they are set even when "data" later fails to
				// parse.
				mProtocolErrorCode = iRootJsonNode.getInt("error");
				mMsgTipes = iRootJsonNode.getString("msg");
				// getJSONArray throws JSONException when "data" is absent or not an array, and
				// that throw lands in the catch below.
				if(iRootJsonNode.getJSONArray("data") instanceof JSONArray){
					JSONArray gData = iRootJsonNode.getJSONArray("data");
					mFollowes = new ArrayList<PersonInfo>();
					int count = gData.length();
					for(int i = 0; i< count; i++){
						JSONObject gObject = gData.getJSONObject(i);
						String mUserid = gObject.getString("userid");
						String mSex = gObject.getString("sex");
						String mInterest = gObject.getString("interest");
						String mNickname = gObject.getString("nickname");
						String mAvatar = gObject.getString("avatar");
						String mFollowers = gObject.getString("followers");
					    PersonInfo mPersonInfo = new PersonInfo(mUserid, mSex, mInterest, mNickname, mAvatar, mFollowers);
					    mFollowes.add(mPersonInfo);
					}
				}
			} catch (JSONException e) {
				// A missing key inside a later user keeps the users parsed before it in mFollowes.
				this.setDecodeError();
			}
		}
	}
}
