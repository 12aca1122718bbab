/*
 * Plain holder for one group application: group id, user id and state, all strings.
 */
package com.raltelio.protocol.community;

/**
 * 
 * 类说明：申请群信息
 * 
 */
public class ApplyGroupUserInfo {
	
	/**状态**/
	public String mState;
	/**群id**/
	public String mGroupid;
	/**用户id**/
	public String mUserid;
	
	/**
	 * Arguments are group id, user id, then state, which differs from the field order above.
	 */
	public ApplyGroupUserInfo(String mGroupid, String mUserid, String mState){
		this.mState = mState;
		this.mGroupid = mGroupid;
		this.mUserid = mUserid;
	}
	public String getmGroupid() {
		return mGroupid;
	}
	public String getmState() {
		return mState;
	}
	public String getmUserid() {
		return mUserid;
	}
}
