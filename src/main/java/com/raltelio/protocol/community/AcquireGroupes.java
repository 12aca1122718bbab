/*
 * Holds one group id and its list of applicant records; AcquireGroupApplyResponseData fills both
 * fields from one inner JSON array.
 */
package com.raltelio.protocol.community;

import java.util.List;

/**
 * 
* 类说明：群申请名
 */
public class AcquireGroupes {
	public String mGroupId;
	List<ApplyGroupUserInfo> mApplyGroupUserInfos;
	
	public List<ApplyGroupUserInfo> getmApplyGroupUserInfos() {
		return mApplyGroupUserInfos;
	}
	public String getmGroupId() {
		return mGroupId;
	}
	public void setmApplyGroupUserInfos(
			List<ApplyGroupUserInfo> mApplyGroupUserInfos) {
		this.mApplyGroupUserInfos = mApplyGroupUserInfos;
	}
	public void setmGroupId(String mGroupId) {
		this.mGroupId = mGroupId;
	}
}
