package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Stand-in for the IM SDK's message body: each type encodes itself to bytes (which its registered
 * byte[] constructor decodes) and travels in a Parcel.
 */
public abstract class MessageContent implements Parcelable {

    protected MessageContent() {
    }

    public abstract byte[] encode();
}
