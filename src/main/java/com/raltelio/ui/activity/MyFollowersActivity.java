/*
 * Shows a MyFollowerListFragment inside the fragment_activity layout under a centered, themed
 * title bar with a back-icon logo. The fragment is added only on a first start; after recreation,
 * the fragment manager restores the one it saved.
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
import com.raltelio.ui.fragment.MyFollowerListFragment;

public class MyFollowersActivity extends AbActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setAbContentView(R.layout.fragment_activity);
    	AbTitleBar mAbTitleBar = this.getTitleBar();
    	mAbTitleBar.setTitleText(R.string.myfollowers);
  		mAbTitleBar.setLogo(R.drawable.icon_back);
  		mAbTitleBar.setTitleBarBackground(R.color.theme_base);
        // Invisible right-side view; because it is INVISIBLE rather than GONE, it still takes up
        // room in the title bar.
        FrameLayout nextLayout = new FrameLayout(abApplication);
        nextLayout.setBackgroundResource(R.drawable.icon_back);
        mAbTitleBar.addRightView(nextLayout);
        nextLayout.setVisibility(View.INVISIBLE);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
  		mAbTitleBar.setTitleTextMargin(0, 0, 0, 0);
        mAbTitleBar.setVisibility(View.VISIBLE);
        // Height is the titlebar_height dimension converted to pixels, so it scales with screen
        // density.
        mAbTitleBar.setTitleBarHeightReal(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
    	
    	// A new instance is built on every onCreate, but it is handed to a transaction only when
    	// savedInstanceState is null.
    	MyFollowerListFragment fragment = new MyFollowerListFragment();
    	// The fragment goes into R.id.fragment_content of the layout set on this line, so the
    	// transaction below must come after it. A recreated screen keeps its restored fragment.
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
