/*
 * Opens the activity's photo picker whenever its view is clicked, which starts image selection on
 * the create-group screen.
 */
package com.raltelio.ui.activity;

import android.view.View;

class CreatGroupPickerClickListener implements View.OnClickListener {

    final CreatGroupActivity activity;

    CreatGroupPickerClickListener(CreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click opens the image picker.
        this.activity.photoPicker.show();
    }
}
