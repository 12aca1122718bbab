/*
 * Opens AlertDisturbActivity and opens its time picker twice, once from the start time's text view
 * and once from the stop time's row. It sets a time in each dialog, confirms it, and checks that
 * both texts show zero-padded HH:mm.
 */
package com.raltelio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The do-not-disturb period: a row or its shown time opens the picker; the time shows as HH:mm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class AlertDisturbTimeTest {

	@Test
	public void pickedStartAndStopTimesShowAsHoursAndMinutes() {
		AlertDisturbActivity activity = Robolectric.buildActivity(AlertDisturbActivity.class).setup().get();

		// The start time is opened from its text view and the stop time from its layout row, so
		// both ways into the picker are exercised.
		activity.findViewById(R.id.start_time_tv).performClick();
		pick(7, 5);
		activity.findViewById(R.id.stop_time_layout).performClick();
		pick(22, 30);

		assertEquals("07:05", ((TextView) activity.findViewById(R.id.start_time_tv)).getText().toString());
		assertEquals("22:30", ((TextView) activity.findViewById(R.id.stop_time_tv)).getText().toString());
	}

	/**
	 * Sets the most recently shown TimePickerDialog to the given time and presses OK; for example,
	 * pick(7, 5) must then show "07:05". Idling the main looper lets the dialog's callback update
	 * the text before the caller reads it.
	 */
	static void pick(int hour, int minute) {
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
