/*
 * Shows the activity's photo picker when the photo view is tapped; the listener itself keeps no
 * state.
 */
package com.raltelio.ui.user;

import android.view.View;

class PreSelfPhotoClickListener implements android.view.View.OnClickListener {

    final PreSelfActivity activity;

    PreSelfPhotoClickListener(PreSelfActivity activity){
          this.activity = activity;
    }
    
	@Override
    public void onClick(View viewo) {
		activity.photoPicker.show();
    }
	
}
