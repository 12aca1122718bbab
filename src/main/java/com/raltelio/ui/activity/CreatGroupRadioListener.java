/*
 * Records the chosen verification option on the activity as a string. The verification button sets
 * verifyType to "1", the no-verification button sets it to "0", and any other checked id leaves
 * the previous value.
 */
package com.raltelio.ui.activity;

import android.widget.RadioGroup;

import com.kuaiyi.quyouhui.R;

class CreatGroupRadioListener implements RadioGroup.OnCheckedChangeListener {

    final CreatGroupActivity activity;

    CreatGroupRadioListener(CreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.verification_rd:
                this.activity.verifyType = "1";
                break;
            case R.id.unverification_rd:
                this.activity.verifyType = "0";
                break;
            default:
                break;
        }
    }
}
