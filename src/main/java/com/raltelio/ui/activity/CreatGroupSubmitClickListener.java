/*
 * Submits the create-group form on click through submitForm, the same method the keyboard action
 * listener calls, so both entry points run the same submission.
 */
package com.raltelio.ui.activity;

import android.view.View;

class CreatGroupSubmitClickListener implements View.OnClickListener {

    final CreatGroupActivity activity;

    CreatGroupSubmitClickListener(CreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitForm();
    }
}
