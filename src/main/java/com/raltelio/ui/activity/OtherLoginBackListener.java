/*
 * Makes a custom back control behave like the system back key by calling the activity's
 * onBackPressed.
 */
package com.raltelio.ui.activity;

import android.view.View;

class OtherLoginBackListener implements View.OnClickListener {
    final OtherLoginActivity activity;

    OtherLoginBackListener(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
