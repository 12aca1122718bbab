/*
 * Maps College objects to and from database rows. getContentValues builds the column values
 * written for a record. parseData rebuilds a College from the current cursor row. getCollege
 * fetches one record by its college_id text through the inherited getOneData query helper.
 */
package com.ixbenex.db.impls;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixbenex.db.IDaoHelper;
import com.ixbenex.db.apis.ICollege;
import com.ixbenex.db.entry.College;
import com.ixbenex.factories.DaoConatants;

public class CollegeDao extends CommonImpl<College> implements ICollege, DaoConatants.CollegeColumns {

	public CollegeDao(IDaoHelper helper, String tableName) {
		super(helper, tableName);
	}

	@Override
	protected ContentValues getContentValues(College t) {
		// The numeric id is left out of these values, while parseData reads it back from the row.
		ContentValues values = new ContentValues();
		values.put("flags", t.getFlags());
		values.put("college_id", t.getCollegeId());
		values.put("college_name", t.getCollegeName());
		values.put("remark", t.getRemark());
		return values;
	}

	@Override
	public College getCollege(String id) {
		// Matches on the college_id text column, not the numeric id column.
		return getOneData("college_id= ? ", new String[] { id }, null);
	}

	@Override
	protected College parseData(Cursor cursor) {
		College college = new College();
		college.setId(getLong(cursor, "id"));
		college.setFlags(getInt(cursor, "flags"));
		college.setCollegeId(getString(cursor, "college_id"));
		college.setCollegeName(getString(cursor, "college_name"));
		college.setRemark(getString(cursor, "remark"));
		return college;
	}

}
