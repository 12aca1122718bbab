/*
 * Immutable holder for one tag's id, name, sex and list order, all kept as strings exactly as
 * passed to the constructor and read only through getters.
 */
package com.raltelio.protocol.p34_39;

public class TagData {
	private String mId;
	private String mName;
	private String mSex;
	private String mListOrder;

	public TagData(String mId, String mName, String mSex, String mListOrder) {
		super();
		this.mId = mId;
		this.mName = mName;
		this.mSex = mSex;
		this.mListOrder = mListOrder;
	}

	public String getmId() {
		return mId;
	}

	public String getmListOrder() {
		return mListOrder;
	}

	public String getmName() {
		return mName;
	}

	public String getmSex() {
		return mSex;
	}

}
