/*
 * Shows the other_login_activity layout as a window that does not close on outside touches. Its
 * back key leads to a fresh StartActivity task instead of the previous screen, and the relogin
 * button is handled by OtherLoginBackListener.
 */
package com.raltelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;

public class OtherLoginActivity extends FragmentActivity {

	View reloginButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stops an outside touch from finishing this activity; onTouchEvent also swallows the
		// press of such a touch.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.other_login_activity);
		
		reloginButton = findViewById(R.id.relogin_btn);
		reloginButton.setOnClickListener(new OtherLoginBackListener(this));
	}

	@Override
	public void onBackPressed() {
		// Clears the stored RongIM token before restarting. NEW_TASK with CLEAR_TASK removes every
		// activity already in the task, so back cannot return to them.
		QuApplication.getInstance().setRongImToken("");
		Intent intent = new Intent(this, StartActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_DOWN) && isTouchOutside(this, event)) {
			return true;
		}
		
		return super.onTouchEvent(event);
	}
	
	/**
	 * Coordinates are relative to the window, so a point below zero or beyond the decor view's
	 * size is outside, and slop widens that margin. Example: with slop 16 and width 600, x = -20
	 * is outside but x = 610 is still inside.
	 */
	private boolean isTouchOutside(Activity activity, MotionEvent event) {
	        int x = (int) event.getX();
	        int y = (int) event.getY();
	        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
	        View decorView = activity.getWindow().getDecorView();
	        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth()+slop)) || (y > (decorView.getHeight()+slop));
	    }
}
