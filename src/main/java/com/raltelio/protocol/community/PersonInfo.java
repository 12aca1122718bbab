/*
 * Holds one user's profile: id, nickname, avatar URL, follower count, sex, interest and an
 * optional remark name. The first constructor takes followers as an int, as the JSON parsers in
 * this package supply it. The second takes followers as text and parses it.
 */
package com.raltelio.protocol.community;

public class PersonInfo {
    public String mUserid;
    public String mNickname;
    public String mAvatar;
    public int mFollowers;
    public String mSex;
    public String mInterest;
	/**
	 * Neither constructor sets this field, so it stays null until setmBackName.
	 */
	public String mBackName;
	/**
	 * Used by the search and college-user parsers, which pass the followers value already read
	 * with getInt.
	 */
	public PersonInfo(String userId, String nickName, String userUrl, int fanNum,
			String sex, String interest) {
		this.mUserid = userId;
		this.mNickname = nickName;
		this.mAvatar = userUrl;
		this.mFollowers = fanNum;
		this.mSex = sex;
		this.mInterest = interest;
	}
	/**
	 * Argument order differs from the other constructor.
	 */
	public PersonInfo(String mUserid, String sex, String interest,
			String nickName, String iconUrl, String fans) {
		super();
		this.mUserid = mUserid;
		this.mSex = sex;
		this.mInterest = interest;
		this.mNickname = nickName;
		this.mAvatar = iconUrl;
		// Integer.valueOf throws NumberFormatException when fans is null or not a decimal integer.
		// For example, "12" gives 12 but "1.2" throws. The result is unboxed into the int field.
		this.mFollowers = Integer.valueOf(fans);
	}
	public String getmAvatar() {
		return mAvatar;
	}
	public String getmBackName() {
		return mBackName;
	}
	public int getmFollowers() {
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
	public String getmUserid() {
		return mUserid;
	}
	public void setmAvatar(String mAvatar) {
		this.mAvatar = mAvatar;
	}
	public void setmBackName(String mBackName) {
		this.mBackName = mBackName;
	}
	public void setmFollowers(int mFollowers) {
		this.mFollowers = mFollowers;
	}
	public void setmInterest(String mInterest) {
		this.mInterest = mInterest;
	}
	public void setmNickname(String mNickname) {
		this.mNickname = mNickname;
	}
	public void setmSex(String mSex) {
		this.mSex = mSex;
	}
	public void setmUserid(String mUserid) {
		this.mUserid = mUserid;
	}
}
