/*
 * Builds a paged user-search request in the URL from a search key, the session and a page number.
 * Callers set the key with setSelection and may change the page with setPage before getServerUrl
 * runs. getDataBytes returns null.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class SearchUsersRequestData extends RequestData {

    public String mSex;
    public String mPhpsessid;
    public String mSearKey;
	public int mPage;

    public SearchUsersRequestData(String sessionId) {
        mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
        mAction = "searchusers";
        
        mPhpsessid = sessionId;
        // Paging starts at 1, so the first request asks for page=1 unless setPage changes it.
        mPage = 1;
    }

    @Override
    public byte[] getDataBytes() {
        return null;
    }

    @Override
    public String getServerUrl() {
        StringBuffer buffer = new StringBuffer();
        // For key tom, session abc and page 2 this gives
        // ...&a=searchusers&q=tom&PHPSESSID=abc&page=2. If setSelection was never called, q=null
        // is sent.
        buffer.append(mUrl).append(mAction)
        	.append("&q=").append(mSearKey)
        	.append("&PHPSESSID=").append(mPhpsessid)
        	.append("&page=").append(mPage);
        return buffer.toString();
    }
	public void setPage(int page) {
		mPage = page;
	}
	public void setSelection(String key) {
		this.mSearKey = key;
	}
}
