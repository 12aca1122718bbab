/*
 * Opens the profile editor for the user shown. The detail screen's userId and nickname go into the
 * intent built by QuMeEditActivity.createIntent.
 */
package com.raltelio.ui.activity;

import android.content.Intent;
import android.view.View;

class MeDetailEditClickListener implements View.OnClickListener {
    final QuMeDetailActivity activity;

    MeDetailEditClickListener(QuMeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = QuMeEditActivity.createIntent(this.activity, this.activity.userId, this.activity.nickname);
        this.activity.startActivity(intent);
    }
}
