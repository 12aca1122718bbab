/*
 * Standalone screen that shows help_activity under a title bar it styles itself instead of through
 * ActivityBase. It sets the back logo, title text, background, centred gravity and fixed height,
 * but not ActivityBase's title text size.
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

public class AlterMessageActivity extends AbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.help_activity);
		AbTitleBar mAbTitleBar=this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.get_school);
        mAbTitleBar.setLogo(R.drawable.icon_back);
        mAbTitleBar.setTitleBarBackground(R.color.theme_base);
        
        // Invisible back-icon placeholder on the right. INVISIBLE keeps its width, so the centred
        // title stays balanced against the logo.
        FrameLayout rightViewBack=new FrameLayout(abApplication);
        rightViewBack.setBackgroundResource(R.drawable.icon_back);
        mAbTitleBar.addRightView(rightViewBack);
        rightViewBack.setVisibility(View.INVISIBLE);
        
        
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
        mAbTitleBar.setTitleTextMargin(0, 0, 0, 0);
        mAbTitleBar.setVisibility(View.VISIBLE);
        int height = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        mAbTitleBar.setTitleBarHeightReal(height);
        
	}

	/**
	 * Returning true lets the options menu be shown; this class adds no items of its own.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

}
