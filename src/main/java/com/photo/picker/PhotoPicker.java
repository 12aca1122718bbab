/*
 * Lets the user pick an image from the gallery or take one with the camera, then turns it into a
 * file of its own. openGallery or openCamera starts an activity with a request code, and the owner
 * must pass the result to onActivityResult. For a gallery pick, onActivityResult first copies the
 * content into a new file. In both cases it decodes that file, writes the bitmap back over it and
 * reports through the callback. Every file made goes into files, so clear() can delete them later.
 */
package com.photo.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.cymevel.storage.StoragePaths;
import com.graphic.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks an image from the gallery or the camera. The owner hands its activity results to
 * onActivityResult; the image comes back decoded (downsampled) and saved to a file under the
 * images dir, named by setImageFileName or by the time.
 */
public class PhotoPicker {

	public interface BitmapCallback {
		/**
		 * On cancel or failure: (false, null, null, null).
		 */
		void onReturnBitmap(boolean ok, Bitmap bitmap, Uri uri, String path);
	}

	/**
	 * The two request codes let onActivityResult tell its own results apart from the owner's other
	 * ones.
	 */
	static final int REQUEST_GALLERY = 3021;
	static final int REQUEST_CAMERA = 3022;

	protected Activity activity;
	final BitmapCallback callback;
	String imageFileName;
	/**
	 * Set by openCamera, and the camera result is read from this file rather than from the intent.
	 */
	File cameraFile;
	/** Files this picker wrote, deleted by clear(). */
	final List<File> files = new ArrayList<File>();

	public PhotoPicker(Activity activity, BitmapCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void show() {
		openGallery();
	}

	public void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	public void openCamera() {
		cameraFile = newFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	/**
	 * Results of other requests are left alone.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
			return;
		}
		Uri uri = null;
		Bitmap bitmap = null;
		String path = null;
		if (resultCode == Activity.RESULT_OK) {
			try {
				File file;
				if (requestCode == REQUEST_CAMERA) {
					file = cameraFile;
					uri = Uri.fromFile(file);
				} else {
					uri = data.getData();
					file = newFile();
					copy(activity.getContentResolver().openInputStream(uri), file);
				}
				// Decoding the file and saving the bitmap back at quality 100 replaces what was
				// picked with the decoded bitmap. If decoding gives null, path stays null and the
				// pick is reported as failed.
				bitmap = BitmapUtils.decodeFile(file.getPath());
				if (bitmap != null) {
					BitmapUtils.save(bitmap, file.getPath(), 100);
					path = file.getPath();
				}
			} catch (Exception e) {
				Log.w("PhotoPicker", "Cannot read the picked image", e);
			}
		}
		// A cancel, an exception or a failed decode all leave path null, so the callback gets the
		// failure form.
		if (path == null) {
			callback.onReturnBitmap(false, null, null, null);
		} else {
			callback.onReturnBitmap(true, bitmap, uri, path);
		}
	}

	public void clear() {
		for (File file : files) {
			file.delete();
		}
		files.clear();
	}

	File newFile() {
		// With no name set, the file is named by the current milliseconds, so 1234 ms gives
		// 1234.jpg. With a name set, every call returns the same path, so later picks write over
		// earlier ones.
		String name = imageFileName != null ? imageFileName : System.currentTimeMillis() + ".jpg";
		File file = new File(StoragePaths.getImagesPath(), name);
		files.add(file);
		return file;
	}

	static void copy(InputStream in, File file) throws Exception {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
