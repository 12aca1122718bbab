/*
 * No-op callback for the synchronous user detail request in ImDataContext.fetchUserInfo. That
 * method reads the filled response object directly, so none of the events needs handling here.
 */
package com.raltelio.im;

import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class UserDetailEmptyCallback implements ProtocolCallback {

    final ImDataContext owner;

    UserDetailEmptyCallback(ImDataContext imDataContext) {
        super();

        this.owner = imDataContext;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(ExceptionInfo e) {
    }

    @Override
    public void onSuccess(ResponseData resp) {

    }

}
