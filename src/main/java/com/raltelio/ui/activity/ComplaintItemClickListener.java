/*
 * Tracks the complaint reason picked in the list by storing its text and index on the activity and
 * highlighting the row through the adapter.
 */
package com.raltelio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.raltelio.adapter.ComplaintAdapter;

class ComplaintItemClickListener implements AdapterView.OnItemClickListener {

    final ComplaintActivity activity;

    ComplaintItemClickListener(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click on the row that is already selected is ignored, and selectedIndex is what guards
        // this.
        if (this.activity.selectedIndex != position) {
            this.activity.selectedReason = (String) ((ComplaintAdapter) parent.getAdapter()).getItem(position);
            this.activity.reasonAdapter.setSelectedPosition(position);
            this.activity.selectedIndex = position;
        }
    }
}
