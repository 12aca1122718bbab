/*
 * Hosts a GetCollegeFragment in the fragment_content container of the fragment_activity layout,
 * below a title bar with a back logo, theme background, centered title and a hidden right view.
 * The bar height comes from the titlebar_height dimension in pixels.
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
import com.raltelio.ui.fragment.GetCollegeFragment;

public class SelectCollegeActivity extends AbActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.fragment_activity);
		
		// Built on every create but added only on a first create; after recreation this instance
		// goes unused.
		GetCollegeFragment fragment = new GetCollegeFragment();
		
		// The commit must follow setAbContentView, because fragment_content belongs to that
		// layout. A recreated screen keeps its restored fragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
		}
		
		AbTitleBar titleBar = this.getTitleBar();
		titleBar.setTitleText(R.string.get_school);
		titleBar.setLogo(R.drawable.icon_back);
		titleBar.setTitleBarBackground(R.color.theme_base);
		
		FrameLayout view = new FrameLayout(abApplication);
		view.setBackgroundResource(R.drawable.icon_back);
		titleBar.addRightView(view);
		
		// INVISIBLE keeps the right view's space in the bar.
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
		
		// Returning true keeps the options menu showable.
		return true;
	}
}
