/*
 * Supplies the Parcelable.Creator that rebuilds QuitGrouprMessage objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.raltelio.im.message;

import android.os.Parcel;
import android.os.Parcelable;

class QuitGrouprMessageCreator implements Parcelable.Creator {

	@Override
	public QuitGrouprMessage createFromParcel(Parcel source) {
		return new QuitGrouprMessage(source);
	}

	@Override
	public QuitGrouprMessage[] newArray(int size) {
		return new QuitGrouprMessage[size];
	}

}
