/*
 * Passes the search box text to the presenter when the keyboard's search action fires; every path
 * returns false, so the event is not consumed.
 */
package com.raltelio.ui.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.presenter.setKeyword(activity.input.getText().toString());
			return false;
		}
		return false;
	}

}
