package com.raltelio.ui.activity;

import android.view.View;

/**
 * Delegates the action button to the activity's followUser.
 */
class DetailActionClickListener implements View.OnClickListener {
    final RaltelioDetailActivity activity;

    DetailActionClickListener(RaltelioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.followUser();
    }
}
