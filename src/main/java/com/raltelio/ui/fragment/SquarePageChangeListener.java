/*
 * Keeps the square's title tabs in step with swipes: page 0 checks the left tab and shows the
 * screening view, and page 1 checks the right tab and hides it.
 */
package com.raltelio.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.kuaiyi.quyouhui.R;

class SquarePageChangeListener implements ViewPager.OnPageChangeListener {
	final QuSquareFragment squareFragment;

	SquarePageChangeListener(QuSquareFragment quSquareFragment) {
		squareFragment = quSquareFragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			squareFragment.tabGroup.check(R.id.title_tab_left);
			squareFragment.screeningView.setVisibility(View.VISIBLE);
			break;
		case 1:
			squareFragment.tabGroup.check(R.id.title_tab_right);
			// INVISIBLE keeps the view's space in the layout, so the title bar does not shift
			// between pages.
			squareFragment.screeningView.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
