package com.picker.date.listener;

import java.util.Calendar;

public interface OnDatePickedListener {
	/**
	 * @param date the picked day
	 * @param formatDate the same day as "yyyy-MM-dd"
	 */
	void onDatePicked(Calendar date, String formatDate);
}
