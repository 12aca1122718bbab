/*
 * Stand-in for the AndBase framework's AbActivity: a support FragmentActivity whose
 * setAbContentView places a layout between a title bar and a bottom bar built in code.
 */
package com.ab.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ab.global.AbActivityManager;
import com.ab.view.titlebar.AbBottomBar;
import com.ab.view.titlebar.AbTitleBar;

public class AbActivity extends FragmentActivity {

	/** The application, set in onCreate. */
	public Application abApplication;

	/** Holds the layout given to setAbContentView, between the title bar and the bottom bar. */
	protected FrameLayout contentLayout;

	private LinearLayout windowLayout;
	private AbTitleBar titleBar;
	private AbBottomBar bottomBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		abApplication = getApplication();
		AbActivityManager.getInstance().addActivity(this);
		buildWindow();
	}

	@Override
	protected void onDestroy() {
		AbActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	private void buildWindow() {
		if (windowLayout != null) {
			return;
		}
		windowLayout = new LinearLayout(this);
		windowLayout.setOrientation(LinearLayout.VERTICAL);
		// Hidden until a screen configures it and makes it visible.
		titleBar = new AbTitleBar(this);
		titleBar.setVisibility(android.view.View.GONE);
		windowLayout.addView(titleBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout = new FrameLayout(this);
		windowLayout.addView(contentLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		bottomBar = new AbBottomBar(this);
		windowLayout.addView(bottomBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Inflates the layout into the content area and makes the bars and content the window. */
	public void setAbContentView(int layoutResID) {
		buildWindow();
		contentLayout.removeAllViews();
		getLayoutInflater().inflate(layoutResID, contentLayout, true);
		setContentView(windowLayout);
	}

	public AbTitleBar getTitleBar() {
		buildWindow();
		return titleBar;
	}

	public AbBottomBar getBottomBar() {
		buildWindow();
		return bottomBar;
	}
}
