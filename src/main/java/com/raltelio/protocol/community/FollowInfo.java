/*
 * Holds six strings for one user, set once in the constructor and exposed both as public,
 * non-final fields and through getters. Nothing here validates or converts them, so values such as
 * mFollowers stay as text.
 */
package com.raltelio.protocol.community;

public class FollowInfo {

	public String mUserid, mSex, mInterest, mNickname, mSvatar, mFollowers;

	public FollowInfo(String mUserid, String mSex, String mInterest,
			String mNickname, String mSvatar, String mFollowers) {
		super();
		this.mUserid = mUserid;
		this.mSex = mSex;
		this.mInterest = mInterest;
		this.mNickname = mNickname;
		this.mSvatar = mSvatar;
		this.mFollowers = mFollowers;
	}

	public String getmFollowers() {
		return mFollowers;
	}

	public String getmInterest() {
		return mInterest;
	}

	public String getmNickname() {
		return mNickname;
	}

	public String getmSex() {
		return mSex;
	}

	public String getmSvatar() {
		return mSvatar;
	}

	public String getmUserid() {
		return mUserid;
	}

}
