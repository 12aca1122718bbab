/*
 * Handles taps in the detail screen's popup menu. It reads the AbMenuItem at the tapped position
 * and dispatches on its id, either to the activity's follow and blacklist actions or to other
 * screens. The popup is hidden after every tap, whatever branch ran, including unknown ids.
 */
package com.raltelio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ab.model.AbMenuItem;

/**
 * Menu ids: 1 edit mark, 2 unfollow, 3 blacklist, 4 remove from blacklist, 5 complaint of type 1.
 * Unknown ids skip all cases.
 */
class DetailMenuItemClickListener implements AdapterView.OnItemClickListener {
    final RaltelioDetailActivity activity;

    DetailMenuItemClickListener(RaltelioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The item comes from the adapter by position, so the menu ids set on each AbMenuItem
        // decide the action, not the row order.
        AbMenuItem mAbMenuItem = (AbMenuItem) ((Adapter) parent
                .getAdapter()).getItem(position);
        switch (mAbMenuItem.getId()) {
        case 1:
            Intent intent = EditMarkActivity.createIntent(this.activity,
                    this.activity.userId, this.activity.userName);
            // Request code 1790 identifies the mark editor's result when it returns to the
            // activity.
            this.activity.startActivityForResult(intent, 1790);
            break;
        case 2:
            this.activity.unfollowUser();
            break;
        case 3:
            this.activity.blackUser();
            break;
        case 4:
            this.activity.unblackUser();
            break;
        case 5:
        	// The complaint intent is built from the wrapped activity field, while the launch
        	// still goes through the detail activity itself.
        	Intent complaintIntent = ComplaintActivity.createIntent(activity.activity, activity.userId, 1);
			activity.startActivity(complaintIntent);
        	break;
        }
        this.activity.popupMenu.hideWindow();
    }
}
