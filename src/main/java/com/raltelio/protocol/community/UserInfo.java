/*
 * Plain holder for a user's profile, with every value kept as a String. Fields are public, so the
 * getters and setters add no checks, and nothing is validated or trimmed.
 */
package com.raltelio.protocol.community;

public class UserInfo {
    public String mUserid;
    public String mSchoolid;
    public String mNickname;
    public String mAvatar;
    public String mFollowers;
    public String mBirthday;
    public String mAffectivestate;
    public String mCollegeid;
    public String mCollegename;
    public String mSchoolname;
    public String mEducation;
    public String mEnrollment;
    public String mSignature;
    public String mSex;
    public String mAddress;
    public String mHeadimgs;
    public String mInterest;
    /**
     * mIsBlack and mIsFollow are not constructor arguments. They stay null until setmIsBlack or
     * setmIsFollow is called, or until they are assigned directly.
     */
    public  String mIsBlack ;
    public  String mIsFollow ;
  
    
    
    /**
     * All seventeen parameters are Strings taken by position, so swapping two still compiles. Note
     * the order: college id, college name, school id, school name. This differs from the field
     * order, where school id comes second.
     */
    public UserInfo(String mUserid, String mNickname,
            String mAvatar, String mFollowers, String mBirthday,
            String mAffectivestate, String mCollegeid,String mCollegename, String mSchoolid, String mSchoolname, String mEducation,
            String mEnrollment, String mSignature, String mSex,
            String mAddress, String mHeadimgs, String mInterest) {
        this.mUserid = mUserid;
        this.mNickname = mNickname;
        this.mAvatar = mAvatar;
        this.mFollowers = mFollowers;
        this.mBirthday = mBirthday;
        this.mAffectivestate = mAffectivestate;
        this.mCollegeid = mCollegeid;
        this.mSchoolid = mSchoolid;
        this.mCollegename = mCollegename;
        this.mSchoolname = mSchoolname;
        this.mEducation = mEducation;
        this.mEnrollment = mEnrollment;
        this.mSignature = mSignature;
        this.mSex = mSex;
        this.mAddress = mAddress;
        this.mHeadimgs = mHeadimgs;
        this.mInterest = mInterest;
    }
    /**
     * Unlike the other getters, this one and getSchoolname drop the "m" in their names.
     */
    public String getCollegename() {
        return mCollegename;
    }
    public String getSchoolname() {
        return mSchoolname;
    }
    public String getmAddress() {
        return mAddress;
    }
    public String getmAffectivestate() {
        return mAffectivestate;
    }
    public String getmAvatar() {
        return mAvatar;
    }
    public String getmBirthday() {
        return mBirthday;
    }
    public String getmCollegeid() {
        return mCollegeid;
    }
    public String getmEducation() {
        return mEducation;
    }
    public String getmEnrollment() {
        return mEnrollment;
    }
    public String getmFollowers() {
        return mFollowers;
    }
    public String getmHeadimgs() {
        return mHeadimgs;
    }
    public String getmInterest() {
        return mInterest;
    }
    public String getmIsBlack() {
        return mIsBlack;
    }
    public String getmIsFollow() {
        return mIsFollow;
    }
    public String getmNickname() {
        return mNickname;
    }
    public String getmSchoolid() {
        return mSchoolid;
    }
    public String getmSex() {
        return mSex;
    }
    public String getmSignature() {
        return mSignature;
    }
    public String getmUserid() {
        return mUserid;
    }
    /**
     * Only college name, school name and the two flag fields have setters. Other fields can be
     * changed only by direct assignment.
     */
    public void setCollegename(String mCollegename) {
        this.mCollegename = mCollegename;
    }
    public void setSchoolname(String mSchoolname) {
        this.mSchoolname = mSchoolname;
    }
    public void setmIsBlack(String mIsBlack) {
        this.mIsBlack = mIsBlack;
    }
    public void setmIsFollow(String mIsFollow) {
        this.mIsFollow = mIsFollow;
    }
    
    
}
