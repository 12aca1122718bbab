/*
 * Decodes a user-search reply: the error code, the msg text and a data array whose elements each
 * become a PersonInfo. parse fills the fields that getPeopleInfos and getmProtocolErrorCode
 * return. Any JSONException calls setDecodeError.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUsersResponseData extends ResponseData {
	protected int mProtocolErrorCode;
	protected List<PersonInfo> mPeople;
	protected JSONObject iRootJsonNode = null;
	protected String mMsgTipes;
	@Override
	public void parse(byte[] data) {
		// A null root from initJsonObject skips all reading, leaving earlier values and raising no
		// decode error here.
		iRootJsonNode = initJsonObject(data);
		if (iRootJsonNode != null) {
			try {
				mProtocolErrorCode = iRootJsonNode.getInt("error");
				mMsgTipes = iRootJsonNode.getString("msg");
				// A missing or non-array "data" makes getJSONArray throw JSONException, so control
				// reaches the catch instead of leaving the list untouched.
				if(iRootJsonNode.getJSONArray("data") instanceof JSONArray){
					JSONArray datas = iRootJsonNode.getJSONArray("data");
					// The list is rebuilt on every parse and replaces anything set by setmPeople.
					// An element missing any of the six fields ends the loop early, keeping only
					// the entries before it.
					mPeople = new ArrayList<PersonInfo>();
					for (int i = 0,count = datas.length(); i < count; i++) {
						JSONObject person = datas.getJSONObject(i);
						String userid = person.getString("userid");
						String nickname = person.getString("nickname");
						String avatar = person.getString("avatar");
						int followers = person.getInt("followers");
						String sex = person.getString("sex");
						String interest = person.getString("interest");
						
						PersonInfo info = new PersonInfo(userid, nickname, avatar, followers, sex, interest);
						mPeople.add(info);
					}
				}

			} catch (JSONException e) {
				setDecodeError();
			}
		}
	}
	
	
	public void setmPeople(List<PersonInfo> peopleInfos) {
		this.mPeople = peopleInfos;
	}
	
	public List<PersonInfo> getPeopleInfos() {
		return mPeople;
	}


	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}
	
	
	
}
