package com.raltelio.protocol.community;

import com.raltelio.bean.CheckListItem;

import java.io.Serializable;

/**
 * One member of a group as the group detail reply lists it; as a check-list row it shows the
 * avatar, the nickname and the interests. Serializable because GroupDetailInfo travels in intents
 * together with its member list.
 */
public class GroupUserInfo extends CheckListItem implements Serializable {
	private String mUserid;
	private String mNickname;
	private String mAvatar;
	private String mInterest;
	/**
	 * True for the member whose id equals the group's adminid.
	 */
	private boolean mAdmin;

	public GroupUserInfo(String userid, String nickname, String avatar) {
		this.mUserid = userid;
		this.mNickname = nickname;
		this.mAvatar = avatar;
	}

	public String getUserid() {
		return mUserid;
	}

	public String getNickname() {
		return mNickname;
	}

	public String getAvatar() {
		return mAvatar;
	}

	public void setInterest(String interest) {
		this.mInterest = interest;
	}

	public boolean isAdmin() {
		return mAdmin;
	}

	public void setAdmin(boolean admin) {
		this.mAdmin = admin;
	}

	@Override
	public String getIconUrl() {
		return mAvatar;
	}

	/**
	 * Falls back to the user id when the nickname is empty.
	 */
	@Override
	public String getTitle() {
		return mNickname == null || mNickname.length() == 0 ? mUserid : mNickname;
	}

	@Override
	public String getDescText() {
		return mInterest;
	}
}
