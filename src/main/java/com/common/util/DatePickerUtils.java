/*
 * Opens the platform date picker at a given day and hands the picked day to an
 * OnDatePickedListener, both as a Calendar and as "yyyy-MM-dd" text.
 */
package com.common.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.picker.date.listener.OnDatePickedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerUtils {

	/**
	 * Shows a date picker opened at date; the picked day goes to the listener with its
	 * "yyyy-MM-dd" text.
	 */
	public static void showDatePicker(Activity activity, Calendar date, final OnDatePickedListener listener) {
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				// clear() resets the time of day, so the result holds midnight of the picked day
				// in the default time zone.
				picked.clear();
				picked.set(year, month, dayOfMonth);
				// Locale.US keeps the digits ASCII whatever the device locale.
				listener.onDatePicked(picked, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(picked.getTime()));
			}
		}, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
	}
}
