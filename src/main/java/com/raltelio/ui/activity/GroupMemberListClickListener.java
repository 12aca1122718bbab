/*
 * One action button drives a two-step member removal. The first click turns on the fragment's
 * select mode and relabels the button, and the next click removes the selected members.
 */
package com.raltelio.ui.activity;

import android.view.View;

class GroupMemberListClickListener implements View.OnClickListener {

    final GroupMemberListActivity activity;

    GroupMemberListClickListener(GroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before memberFragment exists are ignored.
        if (this.activity.memberFragment != null) {
            if (!this.activity.memberFragment.isSelectMode()) {
                this.activity.memberFragment.setSelectMode(true);
                this.activity.rightActionText.setText("踢出");
            } else {
                this.activity.removeSelectedMembers();
            }
        }
    }
}
