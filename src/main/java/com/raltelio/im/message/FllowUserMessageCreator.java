/*
 * Supplies the Parcelable.Creator that rebuilds FllowUserMessage objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.raltelio.im.message;

import android.os.Parcel;
import android.os.Parcelable;

class FllowUserMessageCreator implements Parcelable.Creator {

	@Override
	public FllowUserMessage createFromParcel(Parcel source) {
		return new FllowUserMessage(source);
	}

	@Override
	public FllowUserMessage[] newArray(int size) {
		return new FllowUserMessage[size];
	}

}
