/*
 * Robolectric tests of PersonalInfoDialog as an image picker: each test shows the dialog, taps one
 * button, reads back the start-for-result request it made, then feeds a result to onActivityResult
 * and inspects what reached the callback. The callback appends each delivery to results as {ok,
 * bitmap, uri, path}, in delivery order. A gallery pick is served through a content stream
 * registered for the picked Uri. A camera shot goes through MediaStoreStandIn, whose call maps a
 * content Uri to a file that the test fills before returning the result.
 */
package com.raltelio.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The image picker behind the avatar, group icon, feedback and photo-wall screens: the chosen
 * image comes back, as the system hands it over, as a bitmap and a saved file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class PhotoPickerTest {

	Activity activity;
	PersonalInfoDialog picker;
	/**
	 * One entry per callback delivery, in order; index 0 is the first result, index 1 the second.
	 */
	final List<Object[]> results = new ArrayList<Object[]>();

	@Before
	public void setUp() {
		// A bare activity, fully set up, so the dialog can be shown and the intents it starts for
		// result can be read from the activity's shadow.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		picker = new PersonalInfoDialog(activity, (ok, bitmap, uri, path) -> results.add(new Object[] { ok, bitmap, uri, path }));
	}

	@Test
	public void galleryImageComesBackAsBitmapAndFile() throws Exception {
		IntentForResult request = choose(R.id.df_myself_personalInfo_openPhtots);
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Serves the picked Uri from memory with a small PNG, so the picker can decode it without
		// a real media store.
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));

		// The request code is taken from the recorded request, so the picker treats this as the
		// answer to its gallery request.
		picker.onActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().setData(picked));

		Object[] result = results.get(0);
		assertEquals(true, result[0]);
		assertNotNull(result[1]);
		assertEquals(picked, result[2]);
		// The path must name a non-empty file, so the picker wrote the image to disk as well as
		// decoding it.
		assertTrue(new File((String) result[3]).length() > 0);
	}

	@Test
	public void cameraShotComesBackFromItsFileAndClearDeletesIt() throws Exception {
		// Registered under MediaStore's authority, so the picker's camera request reaches
		// MediaStoreStandIn.call; the EXTRA_OUTPUT Uri read below is only found in files if call
		// handed it out.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		IntentForResult request = choose(R.id.df_myself_personalInfo_openCamera);
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// the camera app writes the file behind the media store's Uri
		try (OutputStream out = new FileOutputStream(MediaStoreStandIn.files.get(output))) {
			out.write(png());
		}

		// No data intent: the camera's image exists only in the file behind EXTRA_OUTPUT.
		picker.onActivityResult(request.requestCode, Activity.RESULT_OK, null);
		// A cancelled result must still reach the callback, as the second entry.
		picker.onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);

		assertEquals(true, results.get(0)[0]);
		assertNotNull(results.get(0)[1]);
		File shot = new File((String) results.get(0)[3]);
		assertTrue(shot.length() > 0);
		// The cancellation is reported as ok false with no bitmap, Uri or path.
		assertArrayEquals(new Object[] { false, null, null, null }, results.get(1));
		// clear must delete the file the camera shot was read from.
		picker.clear();
		assertFalse(shot.exists());
	}

	/**
	 * The system's media store, which turns an older app's file:// camera output into a content
	 * Uri of that file for the camera app to write.
	 */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Each content Uri handed out by call, mapped to the file path its caller passed; static
		 * so the test can find the file once the picker has asked for a Uri.
		 */
		static final Map<Uri, File> files = new HashMap<Uri, File>();

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Uri uri = Uri.parse("content://media/external/file/" + (files.size() + 1));
			files.put(uri, new File(path));
			Bundle out = new Bundle();
			// The new Uri goes back to the caller in the Bundle, under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, uri);
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Only call is relied on; the other operations return null or zero.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Taps a button of the picker's bottom sheet; returns the request it started. */
	IntentForResult choose(int buttonId) {
		// Showing the dialog makes it the one ShadowDialog.getLatestDialog returns, so its button
		// can be found and clicked.
		picker.show();
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
		// The click started an activity for result; its intent and request code are read from the
		// activity's shadow.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	static byte[] png() {
		// A 60 by 40 solid blue bitmap encoded as PNG gives a small valid image; quality 100
		// doesn't matter for PNG, which is lossless.
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
