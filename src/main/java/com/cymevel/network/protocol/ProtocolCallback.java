/*
 * Receives the outcome of an asynchronous ProtocolConnection request: onSuccess or onError with
 * the result, and onFinish on cancel.
 */
package com.cymevel.network.protocol;

public interface ProtocolCallback {

    public void onFinish();
    public void onError(ExceptionInfo exception);
    public void onSuccess(ResponseData data);

}
