package com.ixbenex.db.pairs;

/**
 * Outcome of a save: the row id and whether the row was inserted, updated or not saved.
 */
public class SavedResult {

	public static final int FAILED = 0;
	public static final int INSERTED = 1;
	public static final int UPDATED = 2;

	public final long id;
	public final int type;

	public SavedResult(long id, int type) {
		this.id = id;
		this.type = type;
	}

	@Override
	public String toString() {
		String kind = type == INSERTED ? "inserted" : type == UPDATED ? "updated" : "failed";
		return "SavedResult [id=" + id + ", " + kind + "]";
	}

}
