/*
 * Declares school storage that, beyond the generic IFace operations, queries and deletes by
 * college id.
 */
package com.raltelio.dao;

import com.ixbenex.db.apis.IFace;
import com.raltelio.bean.School;

import java.util.List;

public interface SchoolDao extends
		IFace<School> {

	/**
	 * 根据ColId来查询学校表
	 */
	List<School> findByCollegeId(String colId);
	
	
	
	/**
	 * 通过学院的colId来删除同一学院下的学校
	 */
	int deleteByCollegeId(String colId);
}
