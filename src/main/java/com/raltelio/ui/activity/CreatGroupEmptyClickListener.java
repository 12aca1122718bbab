/*
 * A click listener for the create-group screen whose onClick has no body, so clicks on its view do
 * nothing here.
 */
package com.raltelio.ui.activity;

import android.view.View;

class CreatGroupEmptyClickListener implements View.OnClickListener {

    final CreatGroupActivity activity;

    CreatGroupEmptyClickListener(CreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
