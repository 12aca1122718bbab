package com.raltelio.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cymevel.view.DownloadDialog;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.ui.activity.ApkInstallEmptyActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The app update prompt: accepting it downloads the APK and opens the installer; sent to the
 * background, the download ends in a notification that opens the install screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class ApkDownloadTest {

	static final String URL = "http://server.example/app/update-2.apk";
	final byte[] apk = new byte[64 * 1024];
	/** The file host sends the second half of the APK only once this opens. */
	final CountDownLatch secondHalf = new CountDownLatch(1);
	HttpServer fileHost;
	String proxyHost;
	String proxyPort;
	Application app;
	DownloadDialog dialog;

	@Before
	public void setUp() throws Exception {
		new Random(7).nextBytes(apk);
		fileHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		fileHost.createContext("/app/update-2.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			OutputStream out = exchange.getResponseBody();
			out.write(apk, 0, apk.length / 2);
			out.flush();
			try {
				secondHalf.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			out.write(apk, apk.length / 2, apk.length - apk.length / 2);
			out.close();
		});
		fileHost.start();
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(fileHost.getAddress().getPort()));
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		secondHalf.countDown();
		fileHost.stop(0);
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
	}

	@Test
	public void acceptedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
		secondHalf.countDown();
		prompt(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.download_positive_btn).performClick();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backgroundDownloadEndsInANotificationThatOpensTheInstallScreen() throws Exception {
		prompt(null);
		dialog.findViewById(R.id.download_positive_btn).performClick();
		dialog.findViewById(R.id.download_positive_btn).performClick();
		final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(notifications).getNotification(4627) != null);
		assertNotNull(shadowOf(notifications).getNotification(4627));
		assertFalse(dialog.isShowing());

		secondHalf.countDown();
		waitFor(() -> shadowOf(notifications).getNotification(4627).contentIntent != null);

		Notification done = shadowOf(notifications).getNotification(4627);
		Intent tap = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(ApkInstallEmptyActivity.class.getName(), tap.getComponent().getClassName());
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(tap.getStringExtra("file_path"))));
	}

	void prompt(String md5) {
		new ApkManager(app).showUpdateDialog("2.0", "Faster start", URL, md5, true);
		dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
