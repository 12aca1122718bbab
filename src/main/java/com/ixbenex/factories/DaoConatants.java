package com.ixbenex.factories;

/**
 * Column sets the DAOs and beans implement. The DAOs write the column names themselves.
 */
public class DaoConatants {

	/**
	 * id, flags and remark: the columns of every table (see entry.Base).
	 */
	public interface BaseColumns {
	}

	/**
	 * The colleges table: id, college_id, college_name, flags, remark (see DaoHelper).
	 */
	public interface CollegeColumns extends BaseColumns {
	}

}
