/*
 * Hands the save button's click to the edit fragment's submit, so editFragment must be set before
 * the click.
 */
package com.raltelio.ui.activity;

import android.view.View;

class MeEditSaveClickListener implements View.OnClickListener {
    final QuMeEditActivity activity;

    MeEditSaveClickListener(QuMeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editFragment.submit();
    }
}
