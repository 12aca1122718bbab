/*
 * Keeps QuMessageFragment's title tabs in step with the pager: page 0 checks the left tab and page
 * 1 checks the right one.
 */
package com.raltelio.ui.fragment;

import android.support.v4.view.ViewPager;

import com.kuaiyi.quyouhui.R;

class QuMessagePageListener implements ViewPager.OnPageChangeListener {
	final QuMessageFragment fragment;

	QuMessagePageListener(QuMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Other page indexes leave the tabs as they are, and the scroll callbacks are not used.
		switch (index) {

		case 0:
			fragment.tabGroup.check(R.id.title_tab_left);
			break;
		case 1:
			fragment.tabGroup.check(R.id.title_tab_right);
			break;
		}
	}
}
