/*
 * Persistable school record, a Base entity carrying the SchoolColumns constants, made of scid,
 * name and colid, each with a getter and setter.
 */
package com.raltelio.bean;

import com.ixbenex.db.entry.Base;
import com.raltelio.dao.SchoolColumns;

public class School extends Base implements SchoolColumns {
	
	public String scid;
	public String name;
	public String colid;
	public String getColid() {
		return colid;
	}
	public String getName() {
		return name;
	}
	public String getScid() {
		return scid;
	}
	public void setColid(String colid) {
		this.colid = colid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setScid(String scid) {
		this.scid = scid;
	}
	@Override
	public String toString() {
		return "School [scid=" + scid + ", name=" + name + ", colid=" + colid
				+ "]";
	}
}
