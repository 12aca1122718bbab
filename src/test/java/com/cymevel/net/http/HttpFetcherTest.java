package com.cymevel.net.http;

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

import java.io.FileNotFoundException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A reply other than 200 is retried and then ends in onError, never in onSuccess. */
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
    public void notFoundEndsInOnError() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> result = new AtomicReference<>();
        new HttpFetcher(RuntimeEnvironment.getApplication(), "http://cdn.example/uploadfile/missing.jpg").fetchAsync(
                new FetchCallback() {
                    @Override
                    public void onSuccess(int statusCode, byte[] content) {
                        result.set(statusCode);
                        done.countDown();
                    }

                    @Override
                    public void onError(Exception ex) {
                        result.set(ex);
                        done.countDown();
                    }

                    @Override
                    public void onCancel() {
                        done.countDown();
                    }
                });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertTrue(String.valueOf(result.get()), result.get() instanceof FileNotFoundException);
    }
}
