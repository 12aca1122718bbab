/*
 * Checks that BlackListItem shows a blacktime given in seconds as a date and minute.
 */
package com.raltelio.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;

/** The date a blacklist row shows under the name. */
public class BlackListItemTest {

	@Test
	public void blackTimeInSecondsShowsAsDateAndMinute() {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is pinned to UTC so the expected text does not depend on the machine.
		// The finally block restores it.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			BlackListItem item = new BlackListItem(null, null, null);
			item.blacktime = "1400000000";
			assertEquals("2014-05-13 16:53", item.getDescText());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
