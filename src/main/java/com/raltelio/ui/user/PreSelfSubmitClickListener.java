/*
 * Sends the profile form on a button tap, through the same submit call that the keyboard action
 * uses.
 */
package com.raltelio.ui.user;

import android.view.View;

class PreSelfSubmitClickListener implements android.view.View.OnClickListener {

   final PreSelfActivity activity;
	
   PreSelfSubmitClickListener(PreSelfActivity activity){
	 this.activity = activity;
   }
   
	@Override
    public void onClick(View view) {
		activity.submit();
    }
	
}
