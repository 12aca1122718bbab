/*
 * Submits the create-group form from the keyboard when the editor action id is the login id or
 * IME_NULL, which a hardware Enter key reports. Returning true marks the action as handled, and
 * false leaves other actions to default handling.
 */
package com.raltelio.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;

class CreatGroupEditorActionListener implements TextView.OnEditorActionListener {

    final CreatGroupActivity activity;

    CreatGroupEditorActionListener(CreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == R.id.login || actionId == EditorInfo.IME_NULL) {
            this.activity.submitForm();
            return true;
        } else {
            return false;
        }
    }
}
