/*
 * Records the chosen education option as its index in text form, for example 3 becomes "3", only
 * when it differs from the current value.
 */
package com.raltelio.ui.fragment;

class QuMeEditEducationListener implements QuMeEditFragment.SelectionCallback {
	final QuMeEditFragment fragment;

	QuMeEditEducationListener(QuMeEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelected(int position, String name) {
		String eduCode = String.valueOf(position);
		if (!eduCode.equals(fragment.editableUser.getEducation())) {
			fragment.changedFields.put("education", eduCode);
			fragment.editableUser.setEducation(String.valueOf(position));
		}
	}
}
