package com.raltelio.commonview;

import android.view.View;

/**
 * Any click shows popView as the title bar's popup below anchor, always passing fitAnchorWidth
 * true.
 */
class TitleBarClickListener implements View.OnClickListener {
	final DefultTiltleBar titleBar;
	private final View anchor;
	private final View popView;

	TitleBarClickListener(DefultTiltleBar defultTiltleBar, View anchor,View popView) {
		this.titleBar=defultTiltleBar;
		this.anchor = anchor;
		this.popView=popView;
	}

	@Override
	public void onClick(View v) {
		titleBar.showPopup(anchor, popView, true);
	}
}
