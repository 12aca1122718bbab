/*
 * Records the chosen affective-state option when it differs from the current one. The index is
 * stored as text, so position 2 becomes "2", and the name is ignored.
 */
package com.raltelio.ui.fragment;

class QuMeEditAffectiveListener implements QuMeEditFragment.SelectionCallback {
	final QuMeEditFragment fragment;

	QuMeEditAffectiveListener(QuMeEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelected(int position, String name) {
		String affectiveCode = String.valueOf(position);
		if (!affectiveCode.equals(fragment.editableUser.getAffectivestate())) {
			fragment.changedFields.put("affectivestate", affectiveCode);
			fragment.editableUser.setAffectivestate(affectiveCode);
		}
	}
}
