/*
 * A college row: its own college id and name text on top of the shared columns. The two-argument
 * constructor sets only those two.
 */
package com.ixbenex.db.entry;

public class College extends Base {

	private String collegeId;
	private String collegeName;

	public College() {
	}

	public College(String collegeId, String collegeName) {
		this.collegeId = collegeId;
		this.collegeName = collegeName;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

}
