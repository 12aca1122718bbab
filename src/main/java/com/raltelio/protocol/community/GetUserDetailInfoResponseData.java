/*
 * Parses the user detail reply with Gson into UserResponseData. Its inherited error and msg fill
 * the protocol error code and message, and its User is returned directly by getUser or converted
 * into a UserInfo by getUserInfo. Any exception during parsing is printed and turned into
 * setDecodeError.
 */
package com.raltelio.protocol.community;

import android.util.Log;

import com.google.gson.Gson;
import com.raltelio.bean.User;
import com.cymevel.network.protocol.ResponseData;
import com.cymevel.network.protocol.RootData;

public class GetUserDetailInfoResponseData extends ResponseData {

	private static final String TAG = "GetUserDetailInfoResponseData";

	public class UserResponseData extends RootData {

		public User data;

		@Override
		public String toString() {
			return super.toString() + ", " + "UserResponseData [data=" + data
					+ "]";
		}
	}

	protected int mProtocolErrorCode;
	protected String mMsgTipes;
	UserResponseData resData;

	private void parseData(byte[] data) {
		Gson gson = new Gson();
		String json = getDataJson(data);
		resData = gson.fromJson(json, UserResponseData.class);
		if (debug)
			Log.i(TAG, "response user data: " + resData + ", from json: "
					+ json);
	}

	public String getMsgTipes() {
		return mMsgTipes;
	}

	public User getUser() {
		return (resData == null) ? null : resData.data;
	}

	/**
	 * Returns null when no user was parsed. Otherwise it copies seventeen User values through the
	 * UserInfo constructor, then sets mIsFollow and mIsBlack, which that constructor does not
	 * take.
	 */
	public UserInfo getUserInfo() {
		UserInfo userInfo = null;
		User user = getUser();
		if (user != null) {
			userInfo = new UserInfo(user.getUserid(), user.getNickname(),
					user.getAvatar(), user.getFollowers(), user.getBirthday(),
					user.getAffectivestate(), user.getCollegeid(),
					user.getCollegename(), user.getSchoolid(),
					user.getSchoolname(), user.getEducation(),
					user.getEnrollment(), user.getSignature(), user.getSex(),
					user.getAddress(), user.getHeadimgs(), user.getInterest());
			userInfo.mIsFollow = user.getIsfollow();
			userInfo.mIsBlack = user.getIsblack();
		}
		return userInfo;
	}

	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}

	@Override
	public void parse(byte[] data) {
		try {
			parseData(data);
			// Gson can return null, and then the code and message keep their previous values, 0
			// and null on a new object.
			if (resData != null) {
				mProtocolErrorCode = resData.error;
				mMsgTipes = resData.msg;
			}
		} catch (Exception e) {
			e.printStackTrace();
			setDecodeError();
		}
	}

}
