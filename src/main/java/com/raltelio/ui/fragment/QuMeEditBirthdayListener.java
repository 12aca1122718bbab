/*
 * Shows a picked birthday in the birthday row and logs it, then records it as an edit.
 */
package com.raltelio.ui.fragment;

import com.picker.date.listener.OnDatePickedListener;

import java.util.Calendar;

class QuMeEditBirthdayListener implements OnDatePickedListener {
	final QuMeEditFragment fragment;

	QuMeEditBirthdayListener(QuMeEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDatePicked(Calendar calendar, String birthday) {
		fragment.birthdayItem.setValueText(birthday);
		fragment.logDebug("Pick Birthday Date: " + birthday);
		// The string from the picker is compared as given, so it is recorded only when it differs
		// from the stored text.
		if (!birthday.equals(fragment.editableUser.getBirthday())) {
			fragment.changedFields.put("birthday", birthday);
			fragment.editableUser.setBirthday(birthday);
		}
	}
}
