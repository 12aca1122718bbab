/*
 * Applies a picked province and city to the user being edited in QuMeEditFragment and shows the
 * result in the hometown row.
 */
package com.raltelio.ui.fragment;

import com.ixbenex.db.entry.Area;
import com.cymevel.view.area.OnAreaSelectedListener;

class QuMeEditAddressListener implements OnAreaSelectedListener {
	final QuMeEditFragment fragment;

	QuMeEditAddressListener(QuMeEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAreaSelected(Area province, Area city, String area) {
		String address = "";
		// The area argument is unused. A missing province or city gives an empty address. Example:
		// provinces "A" and city "B" give "A B".
		if (province != null && city != null) {
			address = province.getName() + " " + city.getName();
		}
		fragment.hometownItem.setValueText(address);
		// Only a changed value is put in changedFields, under the key address.
		if (!address.equals(fragment.editableUser.getAddress())) {
			fragment.changedFields.put("address", address);
			fragment.editableUser.setAddress(address);
		}
	}
}
