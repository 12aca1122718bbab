package com.cymevel.view.area;

import com.ixbenex.db.entry.Area;

/**
 * Receives the province and city picked in AddressPickerDialog, and their names as one text.
 */
public interface OnAreaSelectedListener {
	void onAreaSelected(Area province, Area city, String area);
}
