package com.raltelio.dao;

import com.ixbenex.factories.DaoConatants;

/**
 * Values are column names of the schools table created in RaltelioDatabaseCallback.
 */
public interface SchoolColumns extends DaoConatants.BaseColumns {
	

	public static final String school_scid = "scid";// 学校ID
	public static final String school_colid = "colid";// 学院ID
	public static final String school_name = "name";// 学校名称

}
