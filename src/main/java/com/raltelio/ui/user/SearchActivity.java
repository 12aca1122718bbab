package com.raltelio.ui.user;

import android.os.Bundle;
import android.widget.EditText;

import com.kuaiyi.quyouhui.R;
import com.raltelio.ui.activity.ActivityBase;
import com.raltelio.ui.fragment.SearchFragment;

/**
 * Search box over a SearchFragment. The int extra "type" picks people (1) or groups (2); the
 * keyboard's search action hands the box's text to the fragment.
 */
public class SearchActivity extends ActivityBase {

	EditText input;

	SearchFragment presenter;

	@Override
	protected int getLayoutId() {
		return R.layout.search_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.search_hint);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new SearchFragment(getIntent().getIntExtra("type", 1));

		// The commit must follow the layout set by super, because fragment_content belongs to it.
		// A recreated screen keeps the fragment that the fragment manager restored.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, presenter).commit();
		} else {
			presenter = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		}

		input = (EditText) findViewById(R.id.input);
		input.setOnEditorActionListener(new SearchEditorActionListener(this));
	}
}
