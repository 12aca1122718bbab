/*
 * Supplies the Parcelable.Creator that rebuilds ApplyGrouprMessage objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.raltelio.im.message;

import android.os.Parcel;
import android.os.Parcelable;

class ApplyGrouprMessageCreator implements Parcelable.Creator {

	@Override
	public ApplyGrouprMessage createFromParcel(Parcel source) {
		return new ApplyGrouprMessage(source);
	}

	@Override
	public ApplyGrouprMessage[] newArray(int size) {
		return new ApplyGrouprMessage[size];
	}

}
