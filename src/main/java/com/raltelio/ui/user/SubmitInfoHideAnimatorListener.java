/*
 * Sets the login form's visibility when its animation ends: a visible of true leaves the form GONE
 * and false leaves it VISIBLE, the reverse of the show listener.
 */
package com.raltelio.ui.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SubmitInfoHideAnimatorListener  extends AnimatorListenerAdapter {

   final SubmitPersonalInfoActivity activity;
	SubmitInfoHideAnimatorListener(SubmitPersonalInfoActivity activity , boolean visible){
	   this.activity = activity;
	   this.visible = visible;
   }
	
	private final boolean visible;
	
	@Override
    public void onAnimationEnd(Animator animation) {
        activity.loginForm.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
	
}
