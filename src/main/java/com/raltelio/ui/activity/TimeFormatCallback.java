package com.raltelio.ui.activity;

import android.util.Log;

import com.common.utils.picker.OnTimeSelectedListener;

import java.util.Calendar;

/**
 * Shows the picked stop time in stopTimeTv. The hours and minutes are only logged.
 */
class TimeFormatCallback implements OnTimeSelectedListener {

    final AlertDisturbActivity activity;

    TimeFormatCallback(AlertDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(Calendar calendar, int hours, int minutes, String formatTime) {
        Log.i("AlertDisturbActivity", "stop formatTime: " + formatTime + ",hours: " + hours + ",minutes: " + minutes);
        // formatTime is shown exactly as the picker supplied it.
        this.activity.stopTimeTv.setText(formatTime);
    }
}
