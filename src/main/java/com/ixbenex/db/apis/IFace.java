package com.ixbenex.db.apis;

import com.ixbenex.db.entry.Base;
import com.ixbenex.db.pairs.SavedResult;

import java.util.List;

/**
 * The calls every DAO answers. save takes a Base so that DAOs extending the raw CommonImpl
 * still implement it.
 */
public interface IFace<T extends Base> {

	/**
	 * Updates the row that has() finds, otherwise inserts one.
	 */
	public SavedResult save(Base data);

	public List<T> getAll();

	public int deleteAll();

	/**
	 * Inserts every item in one transaction.
	 */
	public void insertBatch(List<T> list);

}
