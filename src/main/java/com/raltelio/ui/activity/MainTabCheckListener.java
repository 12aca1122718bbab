/*
 * Reacts to main tab switches by toggling the extra frame. The frame is hidden for the mine and
 * message tabs and visible for any other tab.
 */
package com.raltelio.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.kuaiyi.quyouhui.R;
import com.raltelio.ui.fragment.QuGroupListFragment;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The frame is looked up on every change, so it must exist in the activity's current
        // layout; a missing view would make setVisibility fail.
        LinearLayout otherFrame = (LinearLayout) this.activity.findViewById(R.id.othre_frame);
        if (checkedId == R.id.column_mine) {
            otherFrame.setVisibility(View.GONE);
        } else if (checkedId == R.id.column_msg) {
            Fragment.instantiate(this.activity, QuGroupListFragment.class.getName());
            otherFrame.setVisibility(View.GONE);
        } else {
            otherFrame.setVisibility(View.VISIBLE);
        }
    }
}
