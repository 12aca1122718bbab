/*
 * Builds the profile editor activity directly, without the app's login flow, and checks that a
 * picked birthday and hometown are written both into the fragment's changedFields map under their
 * keys and into editableUser. setUp points the HTTP proxy properties at a loopback port whose
 * socket it has already closed, so the editor's data request does not reach a server; tearDown
 * puts the previous values back.
 */
package com.raltelio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.ixbenex.db.apis.IArea;
import com.ixbenex.db.entry.Area;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.dao.DaoProvider;
import com.raltelio.dao.DaoProviderReset;
import com.raltelio.ui.activity.QuMeEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Calendar;
import java.util.List;

/** The profile editor's birthday and hometown pickers: the pick lands in the fields to submit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class QuMeEditPickersTest {

	QuMeEditActivity activity;
	QuMeEditFragment fragment;
	/**
	 * The proxy properties as they were before setUp, restored after each test; null means the
	 * property was unset.
	 */
	String proxyHost;
	String proxyPort;

	@Before
	public void setUp() throws Exception {
		// The editor asks for the user's data; the request goes to a closed loopback port.
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
		// Binding port 0 gets a free port, and the socket is closed when the block ends, so this
		// test leaves no listener on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}
		DaoProviderReset.reset();
		// setup drives the activity through its lifecycle to the resumed state, so its fragment is
		// in place before the lookup below.
		activity = Robolectric.buildActivity(QuMeEditActivity.class,
				QuMeEditActivity.createIntent(QuApplication.getAppContext(), "u1", "Me")).setup().get();
		fragment = (QuMeEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
	}

	@After
	public void tearDown() {
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
	}

	static void restore(String key, String value) {
		// System.setProperty throws on a null value, so a property that was unset is cleared
		// instead.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	@Test
	public void pickedBirthdayIsStoredAsDate() {
		activity.findViewById(R.id.birthday_view).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker opens 18 years before the current year.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18, dialog.getDatePicker().getYear());

		dialog.updateDate(1996, Calendar.MARCH, 9);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the work posted by the date listener runs before the fields are read.
		shadowOf(Looper.getMainLooper()).idle();

		// The date is stored as year-month-day with two-digit month and day, so March 9 becomes
		// 1996-03-09.
		assertEquals("1996-03-09", fragment.changedFields.get("birthday"));
		assertEquals("1996-03-09", fragment.editableUser.getBirthday());
	}

	@Test
	public void pickedProvinceAndCityAreStoredAsAddress() {
		IArea areas = DaoProvider.getAreaDao(activity);
		List<Area> provinces = areas.getProvinces();
		int p = 0;
		// Finds the first province with at least two cities, so city index 1 exists; p is also
		// that province's position in the first column.
		while (areas.getCities(provinces.get(p).getId()).size() < 2) {
			p++;
		}
		Area city = areas.getCities(provinces.get(p).getId()).get(1);

		activity.findViewById(R.id.hometown_view).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((ListView) picker.findViewById(R.id.picker_first_lv)).performItemClick(null, p, p);
		((ListView) picker.findViewById(R.id.picker_second_lv)).performItemClick(null, 1, 1);
		picker.findViewById(R.id.picker_ok_btn).performClick();

		// The address is the province name and the city name joined by a single space.
		String address = provinces.get(p).getName() + " " + city.getName();
		assertEquals(address, fragment.changedFields.get("address"));
		assertEquals(address, fragment.editableUser.getAddress());
		assertFalse(picker.isShowing());
	}
}
