/*
 * Makes the next button run the same validateAndSubmit path that the keyboard action uses.
 */
package com.raltelio.ui.user;

import android.view.View;

class FindPwdNextClickListener implements android.view.View.OnClickListener {

    final FindPwdActivity activity;

    FindPwdNextClickListener(FindPwdActivity activity){
    	this.activity = activity;
    }
    
	@Override
    public void onClick(View view) {
		activity.validateAndSubmit();
    }
	
}
