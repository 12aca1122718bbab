/*
 * Opens SelectCollegeActivity for a result with request code 11, so the chosen college comes back
 * to PreSelfActivity under that code.
 */
package com.raltelio.ui.user;

import android.content.Intent;
import android.view.View;

import com.raltelio.ui.activity.SelectCollegeActivity;

class PreSelfCollegeClickListener implements android.view.View.OnClickListener {

    final PreSelfActivity activity;

    PreSelfCollegeClickListener(PreSelfActivity activity){
    	this.activity = activity;
    }
    
	@Override
    public void onClick(View view) {
		activity.startActivityForResult(new Intent(activity,
				SelectCollegeActivity.class), 11);
    }
	
}
