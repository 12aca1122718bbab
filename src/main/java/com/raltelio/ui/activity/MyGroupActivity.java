/*
 * Shows a MyGroupListFragment inside the fragment_activity layout under a centered, themed title
 * bar with a back-icon logo. A first start adds the fragment; a recreated screen relies on the
 * fragment manager to bring back the saved one.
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
import com.raltelio.ui.fragment.MyGroupListFragment;

public class MyGroupActivity extends AbActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setAbContentView(R.layout.fragment_activity);
    	AbTitleBar mAbTitleBar = this.getTitleBar();
    	mAbTitleBar.setTitleText(R.string.mygroups);
  		mAbTitleBar.setLogo(R.drawable.icon_back);
  		mAbTitleBar.setTitleBarBackground(R.color.theme_base);
        // Right-side view with the back icon as background, left INVISIBLE so that it occupies
        // space in the title bar without being seen.
        FrameLayout nextLayout = new FrameLayout(abApplication);
        nextLayout.setBackgroundResource(R.drawable.icon_back);
        mAbTitleBar.addRightView(nextLayout);
        nextLayout.setVisibility(View.INVISIBLE);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
  		mAbTitleBar.setTitleTextMargin(0, 0, 0, 0);
        mAbTitleBar.setVisibility(View.VISIBLE);
        // Uses the titlebar_height dimension in pixels as the bar's actual height.
        mAbTitleBar.setTitleBarHeightReal(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
    	
    	// Created on each onCreate, but it is used only when there is no saved state to restore
    	// from.
    	MyGroupListFragment fragment = new MyGroupListFragment();
    	// The transaction below adds into R.id.fragment_content of this layout, so it must run
    	// after this call. A recreated screen keeps its restored fragment.
    	setAbContentView(R.layout.fragment_activity);
    	if (savedInstanceState == null) {
    		getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
    	}
    	
    }
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}
    
}
