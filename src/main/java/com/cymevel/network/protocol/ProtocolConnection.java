/*
 * Sends one request described by a RequestData and fills a ResponseData with the reply, either
 * blocking (requestSync) or through HttpFetcher callbacks (requestAsync). Both paths encode the
 * request body with codec when one is set, copy the cookie switches from the RequestData, and
 * decode the reply before ResponseData.parse. The request and response are kept in fields, so the
 * FetchCallback methods report against the pair stored by the latest request, and starting a
 * second request before the first answers replaces them. Async results reach the ProtocolCallback,
 * while requestSync only records errors in the ResponseData.
 */
package com.cymevel.network.protocol;

import android.content.Context;

import com.raltelio.helper.CommonUtils;
import com.cymevel.net.http.FetchCallback;
import com.cymevel.net.http.HttpFetcher;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public class ProtocolConnection implements FetchCallback {

    /**
     * Instance Data
     */
    private ProtocolCallback listener;
    /**
     * When true, decoded 200 replies are logged on a background thread and fetch failures carry
     * the Exception object; otherwise only its text is reported.
     */
    private boolean logEnabled = false;

    private RequestData requestData;
    private ResponseData responseData;
    /**
     * A null codec means request bodies and replies pass through unchanged.
     */
    DataCodec codec;
    private Context context;

    /**
     * Constructor
     */
    public ProtocolConnection(ProtocolCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * 通知异常发生
     *
     * @param errCode
     * @param e
     */
    private void notifyException(int errCode, Exception e) {
        // Reads requestData, so a request method must have run first or this throws
        // NullPointerException; errorTips is the exception's toString text.
        ExceptionInfo error = new ExceptionInfo();
        error.errorCode = errCode;
        error.exception = e;
        error.errorTips = e.toString();
        error.action = requestData.mAction;
        error.url = requestData.getServerUrl();
        listener.onError(error);
    }

    /**
     * 通知错误发生
     *
     * @param errCode
     * @param errTips
     */
    private void notifyError(int errCode, String errTips) {
        // Same report as notifyException but without an Exception object, for HTTP status failures
        // and failures reported as text only.
        ExceptionInfo error = new ExceptionInfo();
        error.errorCode = errCode;
        error.errorTips = errTips;
        error.action = requestData.mAction;
        error.url = requestData.getServerUrl();
        listener.onError(error);
    }

    private void logResponseAsync(byte[] data) {
        // Each call starts a new thread, so the callback does not wait for the log write.
        new Thread(new LogResponseTask(this, data)).start();
    }

    @Override
    public void onSuccess(int statusCode, byte[] rspData) {

        String errorString = null;
        // Any status but 200 is an error whose tips are the body text, e.g. 404 with body "not
        // found" gives onError with code 404 and tips "not found"; a null body gives "unknown
        // error!".
        if (HttpURLConnection.HTTP_OK != statusCode) {
            if (rspData != null) {
                try {
                    errorString = new String(rspData, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    errorString = "String encode error!" + e.toString();
                }
            }
            if (errorString == null) {
                errorString = "unknown error!";
            }
            notifyError(statusCode, errorString);
        } else {
            // With no ResponseData supplied, a 200 is still reported, with null.
            if (null == responseData) {
                listener.onSuccess(null);
            } else {
                byte[] decodeData = null;
                try {
                    if (null != codec) {
                        decodeData = codec.decode(rspData);
                    } else {
                        decodeData = rspData;
                    }
                } catch (Exception e) {
                    responseData.setDecodeError();
                    listener.onSuccess(responseData);
                    return;
                }
                // Parsing runs on whichever thread HttpFetcher uses for its callback, before the
                // listener is told.
                responseData.parse(decodeData);

                if (logEnabled) {
                    logResponseAsync(decodeData);
                }
                listener.onSuccess(responseData);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // Transport failures always use code -1; logEnabled only decides whether the Exception
        // object is attached.
        if (logEnabled) {
            notifyException(-1, e);
        } else {
            notifyError(-1, e.toString());
        }
    }

    @Override
    public void onCancel() {
        // Cancelling is reported as onFinish with no result.
        listener.onFinish();

    }

    /**
     * Held only for the async path; requestSync uses a local fetcher.
     */
    private HttpFetcher requestConnection;

    /**
     * Blocks until the reply arrives and calls no listener; the outcome lives in responseData,
     * where a null reply gives code -1 and a codec failure gives -2.
     */
    public void requestSync(RequestData requestData, ResponseData responseData) {
        this.requestData = requestData;
        this.responseData = responseData;

        // 获得服务器 url rootParam 与 aciton
        String url = requestData.getServerUrl();

        // 设置 codec 并对数据进行加密
        byte[] srcData = requestData.getDataBytes();
        if (null != codec && srcData != null) {
            srcData = codec.encode(requestData.getDataBytes());
        }

        // 构建 HttpFetcher
        HttpFetcher httpConneciton = null;
        // A null body selects the HttpFetcher constructor without a payload.
        if (null == srcData) {
            httpConneciton = new HttpFetcher(context, url);
        } else {
            httpConneciton = new HttpFetcher(context, url, srcData);
        }

        // 是否需要缓存、发送、保存cookie
        httpConneciton.setUseCookie(requestData.UseCookie());
        httpConneciton.setRecordCookie(requestData.GetCookie());
        httpConneciton.setCookieKey(requestData.getCookieName());

        // 执行网络访问
        byte[] rspData = httpConneciton.fetch();
        // fetch returning null is taken as a network failure; parse is skipped so the response
        // keeps only the -1 error.
        if (rspData == null) {
            this.responseData.setExceptionError();
            return;
        }

        // 解密
        byte[] decodeData = null;
        try {
            if (null != codec) {
                decodeData = codec.decode(rspData);
            } else {
                decodeData = rspData;
            }
        } catch (Exception e) {
            this.responseData.setDecodeError();
            return;
        }

        // 解析数据
        this.responseData.parse(decodeData);
    }

    /**
     * Returns once the fetch is started; the result comes back through onSuccess, onError or
     * onCancel of this object.
     */
    public void requestAsync(RequestData requestData, ResponseData responseData) {

        this.requestData = requestData;
        this.responseData = responseData;

        // 获得服务器 url rootParam 与 aciton
        String url = requestData.getServerUrl();
        // Logs the full URL, including any session id it carries.
        CommonUtils.logMessage("http__"+"connection", url);
        // 设置 codec 并对数据进行加密
        byte[] srcData = requestData.getDataBytes();
        if (null != codec && srcData != null) {
            srcData = codec.encode(requestData.getDataBytes());
        }

        // 构建 HttpFetcher
        if (null == srcData) {
            requestConnection = new HttpFetcher(context, url);
        } else {
            requestConnection = new HttpFetcher(context, url, srcData);
        }

        // 是否需要缓存、发送、保存cookie
        requestConnection.setUseCookie(requestData.UseCookie());
        requestConnection.setRecordCookie(requestData.GetCookie());
        requestConnection.setCookieKey(requestData.getCookieName());

        // 执行网络访问
        requestConnection.fetchAsync(this);
    }
}
