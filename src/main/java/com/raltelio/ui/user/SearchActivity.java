package com.raltelio.ui.user;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.ui.fragment.SearchFragment;

/**
 * Search box over a SearchFragment. The int extra "type" picks people (1) or groups (2); the
 * keyboard's search action hands the box's text to the fragment.
 */
public class SearchActivity extends AbActivity {

	EditText input;

	SearchFragment presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.search_activity);

		presenter = new SearchFragment(getIntent().getIntExtra("type", 1));

		// The commit must follow setAbContentView, because fragment_content belongs to that
		// layout.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, presenter).commit();

		input = (EditText) findViewById(R.id.input);
		input.setOnEditorActionListener(new SearchEditorActionListener(this));

		AbTitleBar titleBar = this.getTitleBar();
		titleBar.setTitleText(R.string.search_hint);
		titleBar.setLogo(R.drawable.icon_back);
		titleBar.setTitleBarBackground(R.color.theme_base);

		FrameLayout view = new FrameLayout(abApplication);
		view.setBackgroundResource(R.drawable.icon_back);
		titleBar.addRightView(view);

		view.setVisibility(View.INVISIBLE);

		titleBar.setTitleBarGravity(1, 1);
		titleBar.setTitleTextMargin(0, 0, 0, 0);

		titleBar.setVisibility(View.VISIBLE);

		int height = getResources().getDimensionPixelSize(R.dimen.titlebar_height);

		titleBar.setTitleBarHeightReal(height);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}
}
