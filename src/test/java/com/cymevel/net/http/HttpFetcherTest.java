/*
 * Checks that HttpFetcher reports a non-200 reply through onSuccess, with its status and body,
 * against a BackendServer started fresh for each test and stopped after it. Each callback records
 * what it got and releases a latch, and the test thread waits on that latch before checking the
 * result.
 */
package com.cymevel.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.raltelio.app.QuApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A reply other than 200 reaches onSuccess once, with its status and body. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class HttpFetcherTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void notFoundBringsItsStatusAndBody() throws Exception {
        // A count of one means the first callback of any kind ends the wait.
        CountDownLatch done = new CountDownLatch(1);
        // Holds either the "status body" text or the exception. An error therefore shows up in the
        // assertEquals failure message instead of passing silently.
        AtomicReference<Object> result = new AtomicReference<>();
        new HttpFetcher(RuntimeEnvironment.getApplication(), "http://cdn.example/uploadfile/missing.jpg").fetchAsync(
                new FetchCallback() {
                    @Override
                    public void onSuccess(int statusCode, byte[] content) {
                        result.set(statusCode + " " + new String(content, StandardCharsets.UTF_8));
                        done.countDown();
                    }

                    @Override
                    public void onError(Exception ex) {
                        result.set(ex);
                        done.countDown();
                    }

                    @Override
                    public void onCancel() {
                        // A cancel leaves the result null, which fails the equality check below.
                        done.countDown();
                    }
                });
        // await returns false after 30 s, so a fetch that never calls back fails the test instead
        // of hanging it.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // The expected value is the status code, a space, then the body decoded as UTF-8.
        assertEquals("404 Not found: /uploadfile/missing.jpg", result.get());
    }
}
