/*
 * Supplies the Parcelable.Creator that rebuilds JoinGrouprMessage objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.raltelio.im.message;

import android.os.Parcel;
import android.os.Parcelable;

class JoinGrouprMessageCreator implements Parcelable.Creator {

	@Override
	public JoinGrouprMessage createFromParcel(Parcel source) {
		return new JoinGrouprMessage(source);
	}

	@Override
	public JoinGrouprMessage[] newArray(int size) {
		return new JoinGrouprMessage[size];
	}

}
