/*
 * Shows the help_activity layout under a centered title bar with a back-icon logo, the theme
 * background, and a real height taken from titlebar_height.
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

public class MessAlterActivity extends AbActivity{
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setAbContentView(R.layout.help_activity);
    	AbTitleBar mAbTitleBar = this.getTitleBar();
    	mAbTitleBar.setTitleText(R.string.get_school);
  		mAbTitleBar.setLogo(R.drawable.icon_back);
  		mAbTitleBar.setTitleBarBackground(R.color.theme_base);
        // Right-side view given the back icon as its background and then made INVISIBLE. Unlike
        // GONE, INVISIBLE keeps its space in the title bar while drawing nothing.
        FrameLayout nextLayout = new FrameLayout(abApplication);
        nextLayout.setBackgroundResource(R.drawable.icon_back);
        mAbTitleBar.addRightView(nextLayout);
        nextLayout.setVisibility(View.INVISIBLE);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
  		mAbTitleBar.setTitleTextMargin(0, 0, 0, 0);
        mAbTitleBar.setVisibility(View.VISIBLE);
        mAbTitleBar.setTitleBarHeightReal(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
    	
    	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The superclass result is ignored; returning true always lets the options menu be shown.
		super.onCreateOptionsMenu(menu);
		return true;
	}
    

}
