/*
 * Supplies RootResponseData with a tag and, through getGsonParseClass, the SchoolData type used
 * for the reply. SchoolData adds a list of School items that getSchoolList returns as is.
 */
package com.raltelio.protocol.community;

import com.raltelio.bean.School;
import com.cymevel.network.protocol.RootData;
import com.cymevel.network.protocol.RootResponseData;

import java.util.Arrays;
import java.util.List;

public class SchoolListResponseData extends
		RootResponseData<SchoolListResponseData.SchoolData> {
	private static final String TAG = "SchoolListResponseData";

	public SchoolListResponseData() {
		super(TAG);
	}

	@Override
	protected Class<SchoolData> getGsonParseClass() {
		return SchoolData.class;
	}

	public class SchoolData extends RootData {

		/**
		 * No code here assigns this list, so getSchoolList may return null. toString handles that
		 * case.
		 */
		private List<School> data;

		public List<School> getSchoolList() {
			return data;
		}

		@Override
		public String toString() {
			// The null case returns a fixed message. Otherwise the superclass text and every
			// School are listed through Arrays.toString.
			return data == null ? "he school list is null" : "SchoolData ["
					+ super.toString() + ", data="
					+ Arrays.toString(data.toArray()) + "]";
		}

	}
}
