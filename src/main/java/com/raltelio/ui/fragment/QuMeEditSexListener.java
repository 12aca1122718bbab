/*
 * Turns the checked sex radio button into a code on the edited user: girl is "0", boy is "1".
 */
package com.raltelio.ui.fragment;

import android.widget.RadioGroup;

import com.kuaiyi.quyouhui.R;

class QuMeEditSexListener implements RadioGroup.OnCheckedChangeListener {
	final QuMeEditFragment fragment;

	QuMeEditSexListener(QuMeEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group,
			int checkedId) {
		// Any other id keeps the default "0", the same as girl.
		String sex = "0";
		switch (checkedId) {
		case R.id.sex_girl_rb:
			sex = "0";
			break;
		case R.id.sex_boy_rb:
			sex = "1";
			break;
		}
		// Only a change is recorded, so re-checking the current value adds nothing to
		// changedFields.
		if (!sex.equals(fragment.editableUser.getSex())) {
			fragment.changedFields.put("sex", sex);
			fragment.editableUser.setSex(sex);
		}
	}
}
