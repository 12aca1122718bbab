/*
 * Screen for choosing the start and end of a no-disturb period. Tapping either row or its label
 * opens a time picker preset to the current time, with one callback for the start and another for
 * the end.
 */
package com.raltelio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.picker.dialog.TimePickerHelper;

import java.util.Calendar;

public class AlertDisturbActivity extends ActivityBase implements View.OnClickListener{

	TextView startTimeTv;
	TextView stopTimeTv;
	
	@Override
	protected int getLayoutId() {
		return R.layout.alert_disturb_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.undisturb_period);
	}

	@Override
	public void onClick(View v) {
		// Each row's id and its label's id share a case, so a tap on either opens the same picker.
		// The picker always starts at the current time, not at the time the label shows.
		switch (v.getId()) {
		case R.id.start_time_layout:
		case R.id.start_time_tv:
			TimePickerHelper.show(this, Calendar.getInstance(), new AlertDisturbTimeCallback(this));
			break;
			
		case R.id.stop_time_layout:
		case R.id.stop_time_tv:
			TimePickerHelper.show(this, Calendar.getInstance(), new TimeFormatCallback(this));
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.start_time_layout).setOnClickListener(this);
		findViewById(R.id.stop_time_layout).setOnClickListener(this);
		
		startTimeTv = (TextView) this.findViewById(R.id.start_time_tv);
		stopTimeTv = (TextView) this.findViewById(R.id.stop_time_tv);
		
		startTimeTv.setOnClickListener(this);
		stopTimeTv.setOnClickListener(this);
	}

}
