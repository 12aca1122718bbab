/*
 * Reads and writes Area rows in the given table through the shared DAO code, mapping the name,
 * parent_id, flags and remark columns. A province list is the rows with parent_id 0, and a city
 * list is the rows whose parent_id is that province's id.
 */
package com.ixbenex.db.impls;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixbenex.db.IDaoHelper;
import com.ixbenex.db.apis.IArea;
import com.ixbenex.db.entry.Area;

import java.util.List;

/**
 * Provinces have parent_id 0; a city's parent_id is its province's id.
 */
public class AreaDao extends CommonImpl<Area> implements IArea {

	public AreaDao(IDaoHelper helper, String tableName) {
		super(helper, tableName);
	}

	@Override
	public List<Area> getProvinces() {
		return getCities(0);
	}

	@Override
	public List<Area> getCities(long provinceId) {
		// The id is bound as an argument, for example 12 gives parent_id = '12', and all matching
		// rows come back.
		return get("parent_id= ? ", new String[] { String.valueOf(provinceId) });
	}

	@Override
	protected ContentValues getContentValues(Area t) {
		ContentValues values = new ContentValues();
		values.put("name", t.getName());
		values.put("parent_id", t.getParentId());
		values.put("flags", t.getFlags());
		// id is not written: insert lets the table assign it, and save then sets it on the entity.
		values.put("remark", t.getRemark());
		return values;
	}

	@Override
	protected Area parseData(Cursor cursor) {
		Area area = new Area();
		area.setId(getLong(cursor, "id"));
		area.setName(getString(cursor, "name"));
		area.setParentId(getLong(cursor, "parent_id"));
		area.setFlags(getInt(cursor, "flags"));
		area.setRemark(getString(cursor, "remark"));
		return area;
	}

}
