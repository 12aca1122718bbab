/*
 * Forwards a tap on the send-code button to the activity's sendVerifyCode; the listener keeps no
 * state of its own.
 */
package com.raltelio.ui.user;

import android.view.View;

class FindPwdSendCodeClickListener implements android.view.View.OnClickListener {

    final FindPwdActivity activity;

    FindPwdSendCodeClickListener(FindPwdActivity activity){
	   this.activity = activity;
    }
    
	@Override
    public void onClick(View view) {
		activity.sendVerifyCode();
    }
}
