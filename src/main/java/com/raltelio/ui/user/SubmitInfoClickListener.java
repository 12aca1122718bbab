package com.raltelio.ui.user;

import android.view.View;

class SubmitInfoClickListener implements android.view.View.OnClickListener {

   final SubmitPersonalInfoActivity activity;

   SubmitInfoClickListener(SubmitPersonalInfoActivity activity){
      this.activity =activity;
   }
   
	@Override
	public void onClick(View view) {
		// Runs the same submit path as the keyboard action.
		activity.submit();
	}

}
