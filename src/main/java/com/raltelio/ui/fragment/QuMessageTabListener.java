/*
 * Moves QuMessageFragment's pager to page 0 or 1 when the left or right title tab is checked. Any
 * other id is ignored.
 */
package com.raltelio.ui.fragment;

import android.widget.RadioGroup;

import com.kuaiyi.quyouhui.R;

class QuMessageTabListener implements RadioGroup.OnCheckedChangeListener {
	final QuMessageFragment fragment;

	QuMessageTabListener(QuMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		switch (checkId) {
		case R.id.title_tab_left:
			fragment.viewPager.setCurrentItem(0);
			break;
		case R.id.title_tab_right:
			fragment.viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}

	}
}
