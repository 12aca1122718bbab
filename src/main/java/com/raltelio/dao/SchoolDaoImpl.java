/*
 * Maps School objects to and from rows of the schools table for CommonImpl's generic operations.
 * getContentValues, parseData and has are the base-class hooks; they delegate to schoolToValues,
 * cursorToSchool and getExistingId, and scid serves as the identity key.
 */
package com.raltelio.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixbenex.db.IDaoHelper;
import com.ixbenex.db.entry.Base;
import com.ixbenex.db.impls.CommonImpl;
import com.raltelio.bean.School;

import java.util.List;

public class SchoolDaoImpl extends CommonImpl implements
		SchoolColumns, SchoolDao {

	public SchoolDaoImpl(IDaoHelper daoHelper, String tableName) {
		super(daoHelper, tableName);

	}

	/**
	 * Returns the row id of the stored school with the same scid, or -1 when there is none.
	 */
	public long getExistingId(School data) {

		School local = findByScid(data.getScid());
		if (local != null) {
			return local.getId();
		} else {
			return -1;
		}
	}

	protected School cursorToSchool(Cursor cursor) {

		School school = new School();

		school.setId(getLong(cursor, "id"));
		school.setFlags(getInt(cursor, "flags"));
		school.setRemark(getString(cursor, "remark"));

		school.setScid(getString(cursor, school_scid));
		school.setColid(getString(cursor, school_colid));
		school.setName(getString(cursor, school_name));

		return school;
	}

	@Override
	public List<School> findByCollegeId(String colId) {
		String where = school_colid + "= ? ";
		String[] selectionArgs = new String[] { colId };
		return get(where, selectionArgs);
	}

	/**
	 * The id column is not written, so the row id is never taken from the object.
	 */
	protected ContentValues schoolToValues(School data) {
		ContentValues values = new ContentValues();

		values.put(school_scid, data.getScid());
		values.put(school_colid, data.getColid());
		values.put(school_name, data.getName());

		values.put("flags", data.getFlags());
		values.put("remark", data.getRemark());

		return values;
	}

	public School findByScid(String scid) {
		String where = school_scid + "= ? ";
		String[] selectionArgs = new String[] { scid };
		// Looks up a single school by scid for getExistingId.
		return (School) getOneData(where, selectionArgs, null);
	}

	@Override
	public int deleteByCollegeId(String colid) {
		String where = school_colid + "= ? ";
		String[] whereArgs = new String[] { colid };

		// Removes every school row whose colid matches and returns what delete reports.
		return delete(where, whereArgs);
	}

	@Override
	protected ContentValues getContentValues(Base data) {
		return schoolToValues((School) data);
	}

	@Override
	public long has(Base data) {
		return getExistingId((School) data);
	}

	@Override
	protected Base parseData(Cursor cursor) {
		return cursorToSchool(cursor);
	}

}
