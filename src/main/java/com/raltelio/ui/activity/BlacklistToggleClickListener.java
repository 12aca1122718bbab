/*
 * One button drives a two-step removal on the blacklist screen. The first click puts the fragment
 * in edit mode and relabels the button, and later clicks delete the selected entries.
 */
package com.raltelio.ui.activity;

import android.view.View;

import com.kuaiyi.quyouhui.R;

class BlacklistToggleClickListener implements View.OnClickListener {

    final BlacklistActivity activity;

    BlacklistToggleClickListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.blacklistFragment.isEditMode()) {
            this.activity.blacklistFragment.enableEditMode();
            this.activity.editTv.setText(R.string.remove);
        } else {
            this.activity.blacklistFragment.deleteSelected();
        }
    }
}
