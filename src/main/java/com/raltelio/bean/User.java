/*
 * Profile record of one user, stored through the DAO layer as a Base entity with the UserColumns
 * constants. Most fields are plain strings, including codes such as sex, education and
 * affectivestate that UserSession turns into display text. The avatar getter fills itself lazily
 * from headimgs. isMyself is kept as an int flag, 1 for the signed-in user, with boolean accessors
 * over it.
 */
package com.raltelio.bean;

import android.text.TextUtils;

import com.ixbenex.db.entry.Base;
import com.raltelio.dao.UserColumns;
import com.raltelio.session.UserSession;

public class User extends Base implements UserColumns {
	protected String userid;
	protected String nickname;
	protected String sex;
	protected String birthday;
	protected String address;
	protected String avatar;
	/**
	 * Image URLs joined by "|"; UserSession.splitImageUrls breaks them apart and firstImageUrl
	 * picks the first.
	 */
	protected String headimgs;
	protected String signature;
	protected String interest;
	protected String createtime;
	protected String collegeid;
	protected String schoolid;
	protected String collegename;
	protected String schoolname;
	protected String education;
	protected String followers;
	protected String enrollment;
	protected String affectivestate;
	/**
	 * Set to 1 when this record is the signed-in user (setCurrentUser does this through
	 * setMyself); any other value reads as false in isMyself().
	 */
	protected int isMyself;
	protected String isfollow;
	protected String isblack;
	
	/**
	 * Returns the result of super.clone() cast to User, or null if it throws
	 * CloneNotSupportedException after the stack trace is printed.
	 */
	@Override
	public User clone(){
		User u = null;
		try {
			u = (User) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return u;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getAffectivestate() {
		return affectivestate;
	}
	
	/**
	 * Has a side effect: when avatar is null or empty, the first headimgs URL is stored into the
	 * field and returned, so headimgs "x.jpg" with no avatar sets avatar to "x.jpg". Empty
	 * headimgs stores "", so later calls recompute.
	 */
	public String getAvatar() {
		if(TextUtils.isEmpty(avatar))
			avatar = UserSession.firstImageUrl(headimgs);
		return avatar;
	}
	
	public String getBirthday() {
		return birthday;
	}
	public String getCollegeid() {
		return collegeid;
	}
	public String getCollegename() {
		return collegename;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getEducation() {
		return education;
	}
	public String getEnrollment() {
		return enrollment;
	}
	public String getFollowers() {
		return followers;
	}
	public String getHeadimgs() {
		return headimgs;
	}
	public String getInterest() {
		return interest;
	}
	
	public int getIsMyself() {
		return isMyself;
	}
	
	public String getIsblack() {
		return isblack;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public String getNickname() {
		return nickname;
	}
	public String getSchoolid() {
		return schoolid;
	}
	public String getSchoolname() {
		return schoolname;
	}
	public String getSex() {
		return sex;
	}
	public String getSignature() {
		return signature;
	}
	public String getUserid() {
		return userid;
	}
	
	/**
	 * True only for the exact value 1.
	 */
	public boolean isMyself(){
		return isMyself == 1;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setAffectivestate(String affectivestate) {
		this.affectivestate = affectivestate;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCollegeid(String collegeid) {
		this.collegeid = collegeid;
	}
	public void setCollegename(String collegename) {
		this.collegename = collegename;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setEnrollment(String enrollment) {
		this.enrollment = enrollment;
	}
	public void setFollowers(String followers) {
		this.followers = followers;
	}
	public void setHeadimgs(String headimgs) {
		this.headimgs = headimgs;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public void setIsMyself(int isMyself) {
		this.isMyself = isMyself;
	}

	public void setIsblack(String isblack) {
		this.isblack = isblack;
	}

	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

	/**
	 * Stores true as 1 and false as 0, so isMyself() and getIsMyself() agree.
	 */
	public void setMyself(boolean isMyself){
		this.isMyself = isMyself?1:0;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Leaves out collegename, schoolname, isMyself, isfollow and isblack.
	 */
	@Override
	public String toString() {
		return "User [userid=" + userid + ", nickname=" + nickname + ", sex="
				+ sex + ", birthday=" + birthday + ", address=" + address
				+ ", avatar=" + avatar + ", headimgs=" + headimgs
				+ ", signature=" + signature + ", interest=" + interest
				+ ", createtime=" + createtime + ", collegeid=" + collegeid
				+ ", schoolid=" + schoolid + ", education=" + education
				+ ", followers=" + followers + ", enrollment=" + enrollment
				+ ", affectivestate=" + affectivestate + "]";
	}

}
