/*
 * Hosts a two-tab screen in which a TabHost supplies only the tab strip and a ViewPager supplies
 * the pages, and keeps the two in step: picking a tab moves the pager to the same index, and
 * swiping the pager selects the matching tab. Tab index 0 pairs with the QuYousListFragment page
 * and index 1 with the QuGroupListFragment page. The selected tab tag is saved with the instance
 * state and restored in onCreate, where it replaces a default of index 1.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.TabFragmentAdapter;
import com.raltelio.ui.fragment.QuGroupListFragment;
import com.raltelio.ui.fragment.QuYousListFragment;

import java.util.List;
import java.util.Vector;

/**
 * 首页的Activity
 */
public class MainActivity extends AbActivity implements ViewPager.OnPageChangeListener,TabHost.OnTabChangeListener{

    /**
     * Radio group from the layout; its checked-change handling lives in MainTabCheckListener,
     * which receives this activity.
     */
    RadioGroup columnGroup;

    /**
     * Set in initTabHost and used by onTabChanged, onPageSelected and onSaveInstanceState, so it
     * must exist before any of them can run.
     */
    TabHost tabHost = null;
    TabFragmentAdapter pagerAdapter;

    /**
     * Set in initViewPager; onTabChanged would fail while it is still null, which is why tab
     * selection in onCreate waits until it exists.
     */
    ViewPager viewPager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setAbContentView(R.layout.main_host_activity);
    	// Builds both tabs before the pager exists; the tab-change listener attached there is what
    	// later moves the pager.
    	initTabHost(savedInstanceState);
    	
    	initViewPager();

    	// Must follow initViewPager, because this selection calls onTabChanged, which moves
    	// viewPager. The saved tab, if any, then replaces this default.
    	tabHost.setCurrentTab(1);
    	if (savedInstanceState != null) {
    		// The stored value is a tab tag such as "Tab2", not an index, so the tab is restored
    		// by name.
    		tabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); //set the tab as per the saved state
		}
    	
    	columnGroup = (RadioGroup) findViewById(R.id.column_group);
    	columnGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
    	
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
    	super.onPostCreate(savedInstanceState);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	//save the tab selected
    	outState.putString("tab", tabHost.getCurrentTabTag());
    	super.onSaveInstanceState(outState);
    }

	@Override
	public void onTabChanged(String tabId) {
		// Tabs and pages share indices, so the tab position is used directly as the pager item;
		// for example, choosing "Tab1" (index 0) shows the QuYousListFragment page.
		int currentItem = tabHost.getCurrentTab();
		viewPager.setCurrentItem(currentItem);
		
	}

	

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// This is the reverse direction: a swipe to page 1 selects "Tab2". TabHost ignores a
		// request for the current tab and ViewPager ignores one for the current item, so the two
		// listeners do not keep calling each other.
		tabHost.setCurrentTab(position);
	}
    
    /**
     * Gives each tab a bare View with zero minimum size, so the tab host's own content area stays
     * empty and the visible pages come from viewPager.
     */
    class EmptyTabContentFactory implements TabHost.TabContentFactory {
		private final Context context;
		
		public EmptyTabContentFactory(final Context context) {
			this.context = context;
		}
		
		@Override
		public View createTabContent(final String tag) {
			final View v = new View(context);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
    	
    }
    
    private void initTabHost(Bundle savedInstanceState) {
    	// get the TabHost from the layout file
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		// setup() has to run before any addTab when the TabHost comes from a layout rather than
		// from a TabActivity.
		tabHost.setup();
		
		View tabIndicator = createTabIndicator("好1111友");
   	    addTab(this,tabHost,tabHost.newTabSpec("Tab1").setIndicator(tabIndicator));
		
   	    tabIndicator = createTabIndicator("消11111息");
   	    addTab(this,tabHost,tabHost.newTabSpec("Tab2").setIndicator(tabIndicator));
		
		// The listener is attached only after both tabs exist, so selections made while tabs are
		// being added never reach onTabChanged while viewPager is still null.
		tabHost.setOnTabChangedListener(this);
    }
    
    
    /**
     * Inflates tab_indicator without a parent and puts the title into its tv_tab text. Each call
     * returns a new view, because a view can have only one parent and so cannot serve two tabs.
     */
    private View createTabIndicator(String title) {
    	View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
    	TextView tv = (TextView)indicator.findViewById(R.id.tv_tab);
    	tv.setText(title);
    	return indicator;
    }
    
    private void initViewPager() {
    	// The order of this list fixes the page indices that the tab indices must match: position
    	// 0, then position 1.
    	List<Fragment> fragments = new Vector<Fragment>();
    	fragments.add(Fragment.instantiate(this, QuYousListFragment.class.getName()));
    	fragments.add(Fragment.instantiate(this, QuGroupListFragment.class.getName()));
    	
    	pagerAdapter = new TabFragmentAdapter(super.getSupportFragmentManager(), fragments);
    	
    	viewPager = (ViewPager)super.findViewById(R.id.viewpager);
    	viewPager.setAdapter(pagerAdapter);
    	// Registering this activity here is what lets onPageSelected keep the tabs in step with
    	// swipes.
    	viewPager.setOnPageChangeListener(this);
    }


    /**
     * This is static and takes the activity explicitly, because the inner factory class can only
     * be created with an enclosing MainActivity instance.
     */
    private static void addTab(MainActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec) {
    	tabSpec.setContent(activity.new EmptyTabContentFactory(activity));// each tab gets an empty placeholder view as content
		tabHost.addTab(tabSpec);
	}
 
    
}
