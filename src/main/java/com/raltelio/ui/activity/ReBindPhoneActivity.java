/*
 * Displays the help_activity layout under the standard title bar: back logo, theme background, a
 * centered title with zero margins and a hidden right-side view, with the bar height taken from
 * the titlebar_height dimension.
 */
package com.raltelio.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;

public class ReBindPhoneActivity extends AbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.help_activity);
		
		AbTitleBar titleBar = this.getTitleBar();
		titleBar.setTitleText(R.string.get_school);
		titleBar.setLogo(R.drawable.icon_back);
		titleBar.setTitleBarBackground(R.color.theme_base);
		
		FrameLayout view = new FrameLayout(abApplication);
		view.setBackgroundResource(R.drawable.icon_back);
		titleBar.addRightView(view);
		
		// INVISIBLE rather than GONE keeps the right view's space in the bar.
		view.setVisibility(View.INVISIBLE);
		
		titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
		titleBar.setTitleTextMargin(0, 0, 0, 0);
		
		titleBar.setVisibility(View.VISIBLE);
		
		int height = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
		
		titleBar.setTitleBarHeightReal(height);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		
		// Returning true lets the options menu show with whatever the superclass added to it.
		return true;
	}

}
