/*
 * Holds the reply to the college list request and turns it into College entries. The base
 * RootResponseData parses the reply into the CollegeListData class that getGsonParseClass names.
 * That object's list of CollegeItem id and name pairs is then copied one by one into new College
 * objects by getCollegeList, which getColleges calls.
 */
package com.raltelio.protocol.community;

import com.ixbenex.db.entry.College;
import com.cymevel.network.protocol.RootData;
import com.cymevel.network.protocol.RootResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollegeListResponseData extends
		RootResponseData<CollegeListResponseData.CollegeListData> {

	private static final String TAG = "CollegeListResponseData";

	private class CollegeItem {
		String id;
		String name;

		@Override
		public String toString() {
			return "CollegeItem [id=" + id + ", name=" + name + "]";
		}

	}

	public class CollegeListData extends RootData {

		public List<CollegeItem> data;

		/**
		 * Returns a new list on every call, and a null item list gives an empty list rather than
		 * null.
		 */
		public List<College> getCollegeList() {
			List<College> colleges = new ArrayList<College>();
			if (data != null) {
				for (CollegeItem collegeItem : data) {
					colleges.add(new College(collegeItem.id, collegeItem.name));
				}
			}
			return colleges;
		}

		@Override
		public String toString() {
			if (data == null) {
				data = new ArrayList<CollegeItem>();
			}
			return "CollegeListData [" + super.toString() + ", data="
					+ Arrays.toString(data.toArray()) + "]";
		}
	}

	/**
	 * Null when the inherited data field is unset; otherwise the converted list, which may be
	 * empty.
	 */
	public List<College> getColleges() {
		return (data != null) ? data.getCollegeList() : null;
	}

	public CollegeListResponseData() {
		super(TAG);
	}

	@Override
	protected Class<CollegeListData> getGsonParseClass() {
		return CollegeListData.class;
	}

}
