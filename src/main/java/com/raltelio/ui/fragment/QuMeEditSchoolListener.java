/*
 * Stores the school picked in QuMeEditFragment. The position indexes the schools list given at
 * construction, which must hold School objects in the same order as the options shown.
 */
package com.raltelio.ui.fragment;

import com.raltelio.bean.School;

import java.util.List;

class QuMeEditSchoolListener implements QuMeEditFragment.SelectionCallback {
	private final List schools;
	final QuMeEditFragment fragment;

	QuMeEditSchoolListener(QuMeEditFragment fragment, List schools) {
		this.fragment = fragment;
		this.schools = schools;
	}

	@Override
	public void onSelected(int position, String name) {
		School school = (School) schools.get(position);
		// Only schoolid goes into changedFields, but schoolname is updated on editableUser as
		// well.
		if (!school.scid.equals(fragment.editableUser.getSchoolid())) {
			fragment.changedFields.put("schoolid", school.scid);
			fragment.editableUser.setSchoolid(school.scid);
			fragment.editableUser.setSchoolname(school.getName());
		}
	}
}
