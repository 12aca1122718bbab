/*
 * Receives the start time chosen in a wheel picker, logs its hour and minute, and shows the
 * picker's formatted string in the alert screen's start-time text view.
 */
package com.raltelio.ui.activity;

import android.util.Log;

import com.picker.wheel.listener.OnTimeSetListener;

import java.util.Calendar;

class AlertDisturbTimeCallback implements OnTimeSetListener {
    final AlertDisturbActivity activity;

    AlertDisturbTimeCallback(AlertDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(Calendar startTime, int startHour, int startMinute,
            String formatTime) {

        Log.i("AlertDisturbActivity", "start formatTime: " + formatTime
                + ",hours: " + startHour + ",minutes: " + startMinute);
        // Only the formatted string is displayed; the Calendar argument is not read.
        this.activity.startTimeTv.setText(formatTime);
    }
}
