/*
 * Parses the getmyfocus reply: the top-level error code and message, then each "data" element into
 * a PersonInfo list that getPeopleInfos returns. Every field except the remark is required. A
 * missing one ends parsing with setDecodeError and leaves the list holding only the people read so
 * far.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyFocusResponseData extends ResponseData {

	protected int mProtocolErrorCode;
	protected String mMsgTipes;
	protected JSONObject iRootJsonNode = null;
	protected List<PersonInfo> mPeople;

	public List<PersonInfo> getPeopleInfos() {
		return mPeople;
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
				// A missing or non-array "data" makes getJSONArray throw, so mPeople is then not
				// replaced by this parse.
				if (iRootJsonNode.getJSONArray("data") instanceof JSONArray) {
					JSONArray plistArray = iRootJsonNode.getJSONArray("data");
					mPeople = new ArrayList<PersonInfo>();
					int count = plistArray.length();
					for (int j = 0; j < count; j++) {
						JSONObject pjson = plistArray.getJSONObject(j);
						String userid = pjson.getString("userid");
						String nickname = pjson.getString("nickname");
						String avatar = pjson.getString("avatar");
						// followers is read as a number, unlike the string fields beside it, and a
						// value that can't be read as one throws JSONException.
						int followers = pjson.getInt("followers");
						String sex = pjson.getString("sex");
						String interest = pjson.getString("interest");
						// The remark, under the name that updatestarbakename sets it with; "" when
						// the reply has none.
						String backName = pjson.optString("bakename");
						PersonInfo pi = new PersonInfo(userid, nickname,
								avatar, followers, sex, interest);
						pi.setmBackName(backName);
						mPeople.add(pi);
					}
				}
			} catch (JSONException e) {
				setDecodeError();
			}
		}
	}

	public void setmPeople(List<PersonInfo> people) {
		mPeople = people;
	}

}
