/*
 * Two-way byte transform applied to request bodies, replies and cached files.
 */
package com.cymevel.network.protocol;

public interface DataCodec {

    public byte[] encode(byte[] data);
    public byte[] decode(byte[] data);
}
