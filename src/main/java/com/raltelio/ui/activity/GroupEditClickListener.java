/*
 * Forwards a click to the edit fragment's submitGroupInfo, so editFragment has to be non-null by
 * the time the view is clicked.
 */
package com.raltelio.ui.activity;

import android.view.View;

class GroupEditClickListener implements View.OnClickListener {

    final GroupEditActivity activity;

    GroupEditClickListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editFragment.submitGroupInfo();
    }
}
