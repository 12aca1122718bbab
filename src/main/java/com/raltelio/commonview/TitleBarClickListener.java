package com.raltelio.commonview;

import android.view.View;

/**
 * Any click opens the title bar popup with the left and right views given here, always passing
 * true.
 */
class TitleBarClickListener implements View.OnClickListener {
	final DefultTiltleBar titleBar;
	private final View leftView;
	private final View rightView;

	TitleBarClickListener(DefultTiltleBar defultTiltleBar, View leftView,View rightView) {
		this.titleBar=defultTiltleBar;
		this.leftView = leftView;
		this.rightView=rightView;
	}

	@Override
	public void onClick(View v) {
		titleBar.showPopup(leftView, rightView, true);
	}
}
