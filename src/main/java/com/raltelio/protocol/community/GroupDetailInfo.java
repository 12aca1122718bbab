/*
 * Holds one group's detail as public string fields plus an optional list of member entries, and is
 * Serializable so it can be passed whole. The constructor fills the core group fields, and the
 * remaining fields are filled by setters. getLevelText turns the level into display text.
 */
package com.raltelio.protocol.community;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupDetailInfo implements Serializable{
	public String mId;
	public String mGroupname;
	public String mLevel;
	public String mCollegeid;
	public String mCollegename;
	public String mAdminid;
	public String mGroupdesc;
	public String mAdminname;
	public String mAdminiconurl;
	public String mAddtime;
	public String mHeadlogo;
	public String mHeadimgs;
	/**
	 * Null until addUserInfo or setmGroupUserInfoes runs, so readers of getmGroupUserInfoes must
	 * handle null. When the object is serialized, this list and its elements are written too, so
	 * they must be serializable for that to succeed.
	 */
	public List<GroupUserInfo> mGroupUserInfoes;
	public String mIsInGroup;
	public String mVerify;

	/**
	 * The admin name, admin icon URL, member list, membership flag and verify value are not among
	 * the arguments and stay null until their setters run.
	 */
	public GroupDetailInfo(String mId, String mGroupname, String mLevel,
			String mCollegeid, String mCollegename, String mAdminid,
			String mGroupdesc, String mAddtime, String mHeadlogo,
			String mHeadimgs) {
		super();
		this.mId = mId;
		this.mGroupname = mGroupname;
		this.mLevel = mLevel;
		this.mCollegeid = mCollegeid;
		this.mCollegename = mCollegename;
		this.mAdminid = mAdminid;
		this.mGroupdesc = mGroupdesc;
		this.mAddtime = mAddtime;
		this.mHeadlogo = mHeadlogo;
		this.mHeadimgs = mHeadimgs;
	}
	
	/**
	 * The list is created lazily on the first add, so a group with no members added keeps a null
	 * list rather than an empty one. Duplicates are not checked and are appended again.
	 */
	public void addUserInfo(GroupUserInfo groupUserInfo){
		if (mGroupUserInfoes == null) {
			mGroupUserInfoes = new ArrayList<GroupUserInfo>();
		}
		mGroupUserInfoes.add(groupUserInfo);
	}

	public String getLevelText(){
		// TextUtils.isEmpty treats both null and "" as empty and returns "" for them. Otherwise
		// the level is wrapped in fixed text, so a level of "3" gives "普通3人群".
		return TextUtils.isEmpty(mLevel) ? "" :  "普通"+mLevel+"人群";
	}

	/**
	 * Reads the same field as getmVerify. setVerify and setmVerify both write it, so either pair
	 * can be used interchangeably.
	 */
	public String getVerify() {
		return mVerify;
	}

	public String getmAddtime() {
		return mAddtime;
	}

	public String getmAdminiconurl() {
		return mAdminiconurl;
	}

	public String getmAdminid() {
		return mAdminid;
	}

	public String getmAdminname() {
		return mAdminname;
	}

	public String getmCollegeid() {
		return mCollegeid;
	}

	public String getmCollegename() {
		return mCollegename;
	}

	public List<GroupUserInfo> getmGroupUserInfoes() {
		return mGroupUserInfoes;
	}

	public String getmGroupdesc() {
		return mGroupdesc;
	}

	public String getmGroupname() {
		return mGroupname;
	}

	public String getmHeadimgs() {
		return mHeadimgs;
	}

	public String getmHeadlogo() {
		return mHeadlogo;
	}

	public String getmId() {
		return mId;
	}

	public String getmIsInGroup() {
		return mIsInGroup;
	}

	public String getmVerify() {
		return mVerify;
	}

	public void setVerify(String verify) {
		this.mVerify = verify;
	}

	public void setmAddtime(String mAddtime) {
		this.mAddtime = mAddtime;
	}

	public void setmAdminiconurl(String mAdminiconurl) {
		this.mAdminiconurl = mAdminiconurl;
	}

	public void setmAdminid(String mAdminid) {
		this.mAdminid = mAdminid;
	}

	public void setmAdminname(String mAdminname) {
		this.mAdminname = mAdminname;
	}

	public void setmCollegeid(String mCollegeid) {
		this.mCollegeid = mCollegeid;
	}

	public void setmCollegename(String mCollegename) {
		this.mCollegename = mCollegename;
	}

	public void setmGroupUserInfoes(List<GroupUserInfo> mGroupUserInfoes) {
		this.mGroupUserInfoes = mGroupUserInfoes;
	}

	public void setmGroupdesc(String mGroupdesc) {
		this.mGroupdesc = mGroupdesc;
	}

	public void setmGroupname(String mGroupname) {
		this.mGroupname = mGroupname;
	}

	public void setmHeadimgs(String mHeadimgs) {
		this.mHeadimgs = mHeadimgs;
	}

	public void setmHeadlogo(String mHeadlogo) {
		this.mHeadlogo = mHeadlogo;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public void setmIsInGroup(String mIsInGroup) {
		this.mIsInGroup = mIsInGroup;
	}

	public void setmLevel(String mLevel) {
		this.mLevel = mLevel;
	}

	public void setmVerify(String mVerify) {
		this.mVerify = mVerify;
	}
	
}
