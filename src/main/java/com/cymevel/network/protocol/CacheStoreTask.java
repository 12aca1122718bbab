/*
 * Writes a byte array on its own thread to the file named by the owner's filePath and fileName
 * fields.
 */
package com.cymevel.network.protocol;

import com.cymevel.storage.FileUtil;

class CacheStoreTask implements Runnable{
    final ResponseData owner;
    private final byte[] data;

    CacheStoreTask(ResponseData owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    public void run() {
        FileUtil.writeFile(owner.filePath, owner.fileName, data);
    }
}
