/*
 * Opens the detail screen's popup menu over the root view. It is positioned against the anchor
 * view fixed at construction rather than the view that was clicked.
 */
package com.raltelio.ui.activity;

import android.view.View;

class DetailMenuOpenClickListener implements View.OnClickListener {
    final RaltelioDetailActivity activity;

    private final View anchorView;
    
    DetailMenuOpenClickListener(RaltelioDetailActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
    	activity.popupMenu.showWindow(activity.rootView, anchorView, true);
    }
}
