/*
 * Opens the login screen when the view with the login_button id is clicked. Clicks from any other
 * view that shares this listener fall to the default branch and do nothing.
 */
package com.raltelio.ui.activity;

import android.content.Intent;
import android.view.View;

import com.kuaiyi.quyouhui.R;
import com.raltelio.ui.user.LoginActivity;

class FlashLogClickListener implements View.OnClickListener {

    final FlashLogActivity activity;

    FlashLogClickListener(FlashLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                break;
            default:
                break;
        }
    }
}
