/*
 * Fills the two-level picker with provinces from the area DAO and each picked province's cities.
 * OK passes the pick to an OnAreaSelectedListener.
 */
package com.cymevel.view;

import android.app.Activity;

import com.cymevel.view.area.OnAreaSelectedListener;
import com.ixbenex.db.apis.IArea;
import com.ixbenex.db.entry.Area;
import com.raltelio.dao.DaoProvider;

import java.util.List;

/**
 * Province and city picker filled from area.db; OK hands the pick to the OnAreaSelectedListener.
 */
public class AddressPickerDialog extends PopupDialog {

	final IArea areaDao;

	public AddressPickerDialog(Activity activity, final OnAreaSelectedListener areaListener) {
		super(activity);
		areaDao = DaoProvider.getAreaDao(activity);
		listener = new OnResultListener() {
			@Override
			public void onResult(Area province, Area city, String area) {
				areaListener.onAreaSelected(province, city, area);
			}
		};
		// Must come after areaDao is set: setFirstItems picks the first province, which calls
		// getSecondItems and so the DAO.
		setFirstItems(areaDao.getProvinces());
	}

	@Override
	protected List<Area> getSecondItems(Area province) {
		return areaDao.getCities(province.getId());
	}
}
