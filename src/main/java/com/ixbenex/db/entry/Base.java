package com.ixbenex.db.entry;

/**
 * Columns every table has: the local row id, flags and a remark.
 */
public class Base implements Cloneable {

	protected long id;
	protected int flags;
	protected String remark;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
