/*
 * Robolectric tests of RequestSender against a BackendServer that is started before and stopped
 * after each test: a successful login, a refused one, and a request started with no context. send
 * turns the asynchronous ProtocolCallback into a blocking call with a one-count latch and returns
 * whatever onSuccess or onError passed on. storedCookie reads the login cookie from shared
 * preferences, so the tests check both the response objects and what a login leaves behind for the
 * next request.
 */
package com.raltelio.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import backend.BackendServer;

import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.RequestData;
import com.cymevel.network.protocol.ResponseData;
import com.raltelio.app.QuApplication;
import com.raltelio.protocol.community.GetUserDetailInfoRequestData;
import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.raltelio.protocol.user.LoginRequestData;
import com.raltelio.protocol.user.LoginResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Login and the session cookie, through RequestSender and ProtocolConnection against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class RequestSenderTest {

    /**
     * A new server for every test, so no session carries over between tests.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends one request and returns what reached the callback: the ResponseData or the ExceptionInfo. */
    private Object send(RequestData request, ResponseData response) throws InterruptedException {
        // One count: whichever callback comes first releases await, and the value returned is
        // whatever result held by then.
        CountDownLatch done = new CountDownLatch(1);
        // An AtomicReference, since the callback may run on a thread other than the test's.
        AtomicReference<Object> result = new AtomicReference<>();
        // start's return value is asserted true before the test waits for a callback.
        assertTrue(new RequestSender(context, request, response, new ProtocolCallback() {
            @Override
            public void onFinish() {
                done.countDown();
            }

            @Override
            public void onError(ExceptionInfo error) {
                result.set(error);
                done.countDown();
            }

            @Override
            public void onSuccess(ResponseData data) {
                result.set(data);
                done.countDown();
            }
        }).start());
        // Fails the test if no callback arrives within 30 seconds instead of blocking forever.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return result.get();
    }

    private String storedCookie() {
        // Mode 0 is MODE_PRIVATE; when no cookie has been stored the default empty string comes
        // back.
        SharedPreferences prefs = context.getSharedPreferences("standard_web_set", 0);
        return prefs.getString("login_cookie", "");
    }

    @Test
    public void loginStoresTheSessionCookieThatTheNextRequestCarries() throws Exception {
        LoginResponseData login = (LoginResponseData) send(new LoginRequestData("13800000001", null, "123456"),
                new LoginResponseData());
        assertEquals(0, login.getmProtocolErrorCode());
        assertFalse(TextUtils.isEmpty(login.getToken()));
        // The stored cookie must be exactly "PHPSESSID=" followed by the session id the login
        // response carried.
        assertEquals("PHPSESSID=" + login.getmPhpSessid(), storedCookie());

        // This request is built with no credentials, so it gets 小明's details only if the cookie
        // stored by the login goes with it.
        GetUserDetailInfoResponseData info = (GetUserDetailInfoResponseData) send(new GetUserDetailInfoRequestData(),
                new GetUserDetailInfoResponseData());
        assertEquals(0, info.getmProtocolErrorCode());
        assertEquals("小明", info.getUser().getNickname());
    }

    @Test
    public void refusedLoginBringsTheServerMessageAndNoSession() throws Exception {
        LoginResponseData login = (LoginResponseData) send(new LoginRequestData("13800000001", null, "wrong-password"),
                new LoginResponseData());
        // A refused login still arrives through onSuccess, as a LoginResponseData with error code
        // -1 and the server's message.
        assertEquals(-1, login.getmProtocolErrorCode());
        assertEquals("用户名或密码错误", login.getmMsgTipes());
        assertNull(login.getToken());
        // The refused login stored no cookie, so the default empty string comes back.
        assertEquals("", storedCookie());
    }

    @Test
    public void aRequestThatCannotStartStillReportsAnError() throws Exception {
        // A detached fragment's getActivity() gives no context, so the connection throws as it starts.
        context = null;
        // onError must still run, so send returns an ExceptionInfo instead of timing out.
        assertTrue(send(new GetUserDetailInfoRequestData(), new GetUserDetailInfoResponseData()) instanceof ExceptionInfo);
    }
}
