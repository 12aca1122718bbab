/*
 * Holds a group's summary as public string fields set by the constructor and read through getters.
 * The member count is kept as text rather than a number. Being Serializable, it can be passed
 * whole through Java serialization.
 */
package com.raltelio.protocol.community;

import java.io.Serializable;

public class GroupInfo implements Serializable{
	public String mId;
	public String mGroupname;
	public String mLevel;
	public String mUsercount;
	public String mCollegeid;
	public String mSchoolid;
	public String mGroupdesc;
	public String mHeadlogo;
	public String mHeadimgs;
	/**
	 * Arguments map in order to id, name, level, user count, college id, school id, description,
	 * head logo and head images. Swapping any two strings compiles silently, so callers must keep
	 * this order.
	 */
	public GroupInfo(String id, String name, String lv, String usercount,
			String collegeid, String schoolid, String desc, String headLogo,
			String headImg) {
		this.mId = id;
		mGroupname = name;
		mLevel = lv;
		mUsercount = usercount;
		mCollegeid = collegeid;
		mSchoolid = schoolid;
		mGroupdesc = desc;
		mHeadlogo = headLogo;
		mHeadimgs = headImg;
	}
	public String getmCollegeid() {
		return mCollegeid;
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
	public String getmLevel() {
		return mLevel;
	}
	public String getmSchoolid() {
		return mSchoolid;
	}
	public String getmUsercount() {
		return mUsercount;
	}
	
	
}
