/*
 * Unlike the other option listeners, stores the option's name text rather than its index, and only
 * when it changes.
 */
package com.raltelio.ui.fragment;

class QuMeEditEnrollmentListener implements QuMeEditFragment.SelectionCallback {
	final QuMeEditFragment fragment;

	QuMeEditEnrollmentListener(QuMeEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelected(int position, String name) {
		if (!name.equals(fragment.editableUser.getEnrollment())) {
			fragment.changedFields.put("enrollment", name);
			fragment.editableUser.setEnrollment(name);
		}
	}
}
