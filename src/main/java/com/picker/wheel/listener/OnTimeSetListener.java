package com.picker.wheel.listener;

import java.util.Calendar;

public interface OnTimeSetListener {
	/**
	 * @param formatTime the picked time as "HH:mm"
	 */
	void onTimeSet(Calendar calendar, int hour, int minute, String formatTime);
}
