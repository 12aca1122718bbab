package com.graphic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class BitmapUtils {

	/** decodeFile halves the image until neither side exceeds this. */
	static final int MAX_SIDE = 1024;

	/**
	 * Writes PNG for a ".png" path, JPEG otherwise, creating the parent directories.
	 */
	public static void save(Bitmap bitmap, String path, int quality) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		OutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(format, quality, out)) {
				throw new IOException("Cannot compress the bitmap to " + path);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * Decodes the file, downsampled by powers of two to at most MAX_SIDE a side; null when it is
	 * no image.
	 */
	public static Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = 1;
		while (options.outWidth / options.inSampleSize > MAX_SIDE
				|| options.outHeight / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * A copy of the bitmap with its corners rounded by radius pixels.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, float radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		return output;
	}
}
