/*
 * Stores the chosen sex as a string code on the activity: the girl button gives "0", the boy
 * button gives "1", and other ids leave it unchanged.
 */
package com.raltelio.ui.user;

import android.widget.RadioGroup;

import com.kuaiyi.quyouhui.R;

class PreSelfSexCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    final PreSelfActivity activity;

    PreSelfSexCheckedListener(PreSelfActivity activity){
        this.activity = activity;
    }
    
	@Override
    public void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case R.id.sex_girl_rb:
			activity.sex = "0";
			break;
		case R.id.sex_boy_rb:
			activity.sex = "1";
			break;
		}
    }
	
}
