/*
 * Builds the paged getusersbycolid request: the page is always in the query, while the session,
 * colid, schid and sex are added only when non-empty. The four-argument constructor starts at page
 * 1, and the public fields and setters change values that getServerUrl reads on each call.
 */
package com.raltelio.protocol.community;

import android.text.TextUtils;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class GetUsersByColidRequestData extends RequestData {

	public String mColid, mSchid, mSex, mPhpsessid;
	public int mPage;

	public GetUsersByColidRequestData(String mColid, String mSchid,
			String mSex, String mPhpsessid) {
		super();
		mUrl = ServerInfo.SERVER_URL
				+ "/index.php?m=member&c=quyouhui&a=";
		mAction = "getusersbycolid";
		this.mColid = mColid;
		this.mSchid = mSchid;
		this.mSex = mSex;
		this.mPhpsessid = mPhpsessid;
		this.mPage = 1;
	}

	/**
	 * Same as the other constructor but with an explicit page, which is sent as given, even when
	 * it is 0.
	 */
	public GetUsersByColidRequestData(String mColid, String mSchid,
			String mSex, String mPhpsessid, int mPage) {
		super();
		mUrl = ServerInfo.SERVER_URL
				+ "/index.php?m=member&c=quyouhui&a=";
		mAction = "getusersbycolid";
		this.mColid = mColid;
		this.mSchid = mSchid;
		this.mSex = mSex;
		this.mPhpsessid = mPhpsessid;
		this.mPage = mPage;
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	@Override
	public String getServerUrl() {
		StringBuffer sb = new StringBuffer();
		// Example: page 1, session "s", colid "3", schid null and sex "1" give
		// "...a=getusersbycolid&page=1&PHPSESSID=s&colid=3&sex=1".
		sb.append(mUrl).append(mAction).append("&page=").append(mPage);

		if (!TextUtils.isEmpty(mPhpsessid)) {
			sb.append("&PHPSESSID=").append(mPhpsessid);
		}

		if (!TextUtils.isEmpty(mColid)) {
			sb.append("&colid=").append(mColid);
		}
		if (!TextUtils.isEmpty(mSchid)) {
			sb.append("&schid=").append(mSchid);
		}
		if (!TextUtils.isEmpty(mSex)) {
			sb.append("&sex=").append(mSex);
		}

		return sb.toString();
	}

	public void setColid(String mColid) {
		this.mColid = mColid;
	}

	public void setPage(int mPage) {
		this.mPage = mPage;
	}

	public void setSelection(String selection) {
	}

	public void setSex(String sex) {
		mSex = sex;
	}

}
