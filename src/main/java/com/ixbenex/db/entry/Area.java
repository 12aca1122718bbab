package com.ixbenex.db.entry;

/**
 * A province (parentId 0) or a city (parentId the province's id).
 */
public class Area extends Base {

	private String name;
	private long parentId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

}
