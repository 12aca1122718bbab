/*
 * Area queries: provinces, and the cities under a province id.
 */
package com.ixbenex.db.apis;

import com.ixbenex.db.entry.Area;

import java.util.List;

public interface IArea extends IFace<Area> {

	public List<Area> getProvinces();

	public List<Area> getCities(long provinceId);

}
