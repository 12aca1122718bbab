/*
 * Supplies the Parcelable.Creator that rebuilds TickUserMessage objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.raltelio.im.message;

import android.os.Parcel;
import android.os.Parcelable;

class TickUserMessageCreator implements Parcelable.Creator {

	@Override
	public TickUserMessage createFromParcel(Parcel source) {
		return new TickUserMessage(source);
	}

	@Override
	public TickUserMessage[] newArray(int size) {
		return new TickUserMessage[size];
	}

}
