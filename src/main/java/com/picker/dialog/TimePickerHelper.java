package com.picker.dialog;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.picker.wheel.listener.OnTimeSetListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerHelper {

	/**
	 * Shows a 24-hour time picker opened at calendar's time; the picked time is set into
	 * calendar and goes to the listener with its "HH:mm" text.
	 */
	public static void show(Activity activity, final Calendar calendar, final OnTimeSetListener listener) {
		new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				calendar.set(Calendar.MINUTE, minute);
				listener.onTimeSet(calendar, hourOfDay, minute,
						String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}
}
