/*
 * Receives the time chosen in the wheel picker on AlertDisturbActivity. It logs the hours and
 * minutes and shows the picker's preformatted text in the stop-time view.
 */
package com.raltelio.ui.activity;

import android.util.Log;

import com.picker.wheel.listener.OnTimeSetListener;

import java.util.Calendar;

class TimeFormatCallback implements OnTimeSetListener {

    final AlertDisturbActivity activity;

    TimeFormatCallback(AlertDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(Calendar calendar, int hours, int minutes, String formatTime) {
        Log.i("AlertDisturbActivity", "stop formatTime: " + formatTime + ",hours: " + hours + ",minutes: " + minutes);
        this.activity.stopTimeTv.setText(formatTime);
    }
}
