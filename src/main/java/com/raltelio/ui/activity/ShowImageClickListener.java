package com.raltelio.ui.activity;

import android.view.View;

class ShowImageClickListener implements View.OnClickListener {

    final ShowImageActivity activity;

    ShowImageClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click on the attached view triggers the activity's saveImage.
        this.activity.saveImage();
    }
}
