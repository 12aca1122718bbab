/*
 * Sets the status view's visibility when its animation ends: a visible of true makes it VISIBLE
 * and false makes it GONE, so using both listeners with true swaps the form for the status view.
 */
package com.raltelio.ui.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SubmitInfoShowAnimatorListener extends AnimatorListenerAdapter {

	final SubmitPersonalInfoActivity activity;
	
	SubmitInfoShowAnimatorListener(SubmitPersonalInfoActivity activity , boolean visible){
		this.activity = activity;
		this.visible = visible;
	}

	private final boolean visible;
	
	 @Override
	 public void onAnimationEnd(Animator animation) {
	      activity.loginStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
	 }
}
