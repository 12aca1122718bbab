/*
 * Supplies the Parcelable.Creator that rebuilds PassGrouprMessage objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.raltelio.im.message;

import android.os.Parcel;
import android.os.Parcelable;

class PassGrouprMessageCreator implements Parcelable.Creator {

	@Override
	public PassGrouprMessage createFromParcel(Parcel source) {
		return new PassGrouprMessage(source);
	}

	@Override
	public PassGrouprMessage[] newArray(int size) {
		return new PassGrouprMessage[size];
	}

}
