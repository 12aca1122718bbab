/*
 * Blacklist reply. It gives the base class BlackListData as the type to parse into and exposes
 * that object's item list.
 */
package com.raltelio.protocol.community;

import com.raltelio.bean.BlackListItem;
import com.cymevel.network.protocol.RootData;
import com.cymevel.network.protocol.RootResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * 黑名单列表
 */
public class BlackListResponseData extends RootResponseData<BlackListResponseData.BlackListData>{
	private static final String TAG = "BlackListResponseData";
	public BlackListResponseData() {
		super(TAG);
	}

	public List<BlackListItem> getBlackList(){
		// null when nothing was parsed into data, otherwise the inner list, which can itself be
		// null.
		return data == null ? null : data.data;
	}
	@Override
	protected Class<BlackListData> getGsonParseClass() {
		return BlackListData.class;
	}
	public class BlackListData extends RootData{
		public List<BlackListItem> data;
		@Override
		public String toString() {
			// Replaces a null list with an empty one, so after toString getBlackList returns an
			// empty list instead of null.
			if (data == null){
				data = new ArrayList<BlackListItem>();
			}
			return "BlackListData [" + super.toString() + ", data="
					+ Arrays.toString(data.toArray()) + "]";
		}

	}
	
}
