package com.raltelio.im;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final SubConversationListActivity activity;

	EmptyClickListener(SubConversationListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Does nothing; the right action it is attached to stays hidden.
	 */
	@Override
	public void onClick(View v) {
	}
}
