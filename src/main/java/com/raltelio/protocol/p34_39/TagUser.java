/*
 * Immutable holder for one user entry: id, sex, interest, nickname, avatar and follower count, all
 * stored as strings exactly as given.
 */
package com.raltelio.protocol.p34_39;

public class TagUser {
	private String mUserId;
	private String mSex;
	private String mInterest;
	private String mNickName;
	private String mAvatar;
	private String mFollowers;

	/**
	 * Arguments are stored unchanged with no null or format checks, so the follower count stays a
	 * string that callers must parse themselves.
	 */
	public TagUser(String mUserId, String mSex, String mInterest,
			String mNickName, String mAvatar, String mFollowers) {
		super();
		this.mUserId = mUserId;
		this.mSex = mSex;
		this.mInterest = mInterest;
		this.mNickName = mNickName;
		this.mAvatar = mAvatar;
		this.mFollowers = mFollowers;
	}

	public String getmAvatar() {
		return mAvatar;
	}

	public String getmFollowers() {
		return mFollowers;
	}

	public String getmInterest() {
		return mInterest;
	}

	public String getmNickName() {
		return mNickName;
	}

	public String getmSex() {
		return mSex;
	}

	public String getmUserId() {
		return mUserId;
	}

}
