/*
 * Handles the group settings confirmation dialog. The positive button calls quitGroup, and the
 * negative button does nothing.
 */
package com.raltelio.ui.activity;

import com.ab.fragment.AbAlertDialogFragment;

class GroupSettingDialogListener implements AbAlertDialogFragment.AbDialogOnClickListener {

    final GroupSettingActivity activity;

    GroupSettingDialogListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        this.activity.quitGroup();
    }

    @Override
    public void onNegativeClick() {
    }
}
