package com.raltelio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.cymevel.storage.StoragePaths;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The settings screen's clear-cache row: the size it shows, and clearing through its dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class SettingCacheTest {

	@Test
	public void cacheSizeIsShownThenCleared() throws Exception {
		File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
		deleteContents(cacheDir);
		deleteContents(new File(StoragePaths.getImagesPath()));
		File reply = write(new File(cacheDir, "replies/r1"), 300 * 1024);
		File image = write(new File(StoragePaths.getImagesPath(), "photo.jpg"), 200 * 1024);

		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		final TextView size = (TextView) activity.findViewById(R.id.cache_size_tv);
		waitFor(() -> "500K".contentEquals(size.getText()));
		assertEquals("500K", size.getText().toString());

		activity.findViewById(R.id.cleancache_view).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "0K".contentEquals(size.getText()));
		assertEquals("0K", size.getText().toString());
		assertFalse(reply.exists());
		assertFalse(image.exists());
	}

	static File write(File file, int length) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[length]);
		}
		return file;
	}

	static void deleteContents(File dir) {
		File[] children = dir.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteContents(children[i]);
			children[i].delete();
		}
	}

	/** Lets the cache thread finish and its message reach the screen. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
