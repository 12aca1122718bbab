package com.ixbenex.db.impls;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixbenex.db.IDaoHelper;
import com.ixbenex.db.entry.Base;
import com.ixbenex.db.pairs.SavedResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Table access shared by the DAOs. Subclasses map an entity to its columns and back; the row id
 * is the "id" column.
 */
public abstract class CommonImpl<T extends Base> {

	protected final IDaoHelper daoHelper;
	protected final String tableName;

	public CommonImpl(IDaoHelper helper, String tableName) {
		this.daoHelper = helper;
		this.tableName = tableName;
	}

	protected abstract ContentValues getContentValues(T t);

	protected abstract T parseData(Cursor cursor);

	/**
	 * Row id of the stored copy of data, or -1 when there is none; save then inserts.
	 */
	public long has(T data) {
		return -1;
	}

	public List<T> get(String where, String[] args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = daoHelper.getReadableDatabase().query(tableName, null, where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				list.add(parseData(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * @return the first matching row, or null
	 */
	public T getOneData(String where, String[] args, String orderBy) {
		Cursor cursor = daoHelper.getReadableDatabase().query(tableName, null, where, args, null, null, orderBy, "1");
		try {
			return cursor.moveToFirst() ? parseData(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	public int delete(String where, String[] args) {
		return daoHelper.getWritableDatabase().delete(tableName, where, args);
	}

	public List<T> getAll() {
		return get(null, null);
	}

	public int deleteAll() {
		return delete(null, null);
	}

	@SuppressWarnings("unchecked")
	public SavedResult save(Base data) {
		T t = (T) data;
		ContentValues values = getContentValues(t);
		SQLiteDatabase db = daoHelper.getWritableDatabase();
		long id = has(t);
		if (id >= 0) {
			int n = db.update(tableName, values, "id= ? ", new String[] { String.valueOf(id) });
			t.setId(id);
			return new SavedResult(id, n > 0 ? SavedResult.UPDATED : SavedResult.FAILED);
		}
		id = db.insert(tableName, null, values);
		if (id >= 0) {
			t.setId(id);
		}
		return new SavedResult(id, id >= 0 ? SavedResult.INSERTED : SavedResult.FAILED);
	}

	public void insertBatch(List<T> list) {
		SQLiteDatabase db = daoHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (T t : list) {
				long id = db.insert(tableName, null, getContentValues(t));
				if (id >= 0) {
					t.setId(id);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The column readers give 0, 0 and null when the column is absent or NULL.
	 */
	protected int getInt(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
	}

	protected long getLong(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
	}

	protected String getString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? null : cursor.getString(index);
	}

	/**
	 * where alone when other is empty, otherwise both joined by AND.
	 */
	protected String whereAndOther(String where, String other) {
		if (TextUtils.isEmpty(other)) {
			return where;
		}
		return "(" + where + ") AND (" + other + ")";
	}

}
