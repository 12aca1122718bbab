/*
 * Keeps GroupEditFragment's verifyState in step with the verification radio group: "1" when
 * verification_rd is checked and "0" when unverification_rd is.
 */
package com.raltelio.ui.fragment;

import android.widget.RadioGroup;

import com.kuaiyi.quyouhui.R;

class VerificationCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final GroupEditFragment fragment;

	VerificationCheckedListener(final GroupEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, including -1 when the group is cleared, leaves verifyState
		// unchanged.
		switch (checkedId) {
			case R.id.verification_rd:
				fragment.verifyState = "1";
				break;
			case R.id.unverification_rd:
				fragment.verifyState = "0";
				break;
		}
	}
}
