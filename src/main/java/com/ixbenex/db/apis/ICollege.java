/*
 * Data-access contract for College records, adding lookup by college identifier text.
 */
package com.ixbenex.db.apis;

import com.ixbenex.db.entry.College;

public interface ICollege extends IFace<College> {

	public College getCollege(String id);

}
