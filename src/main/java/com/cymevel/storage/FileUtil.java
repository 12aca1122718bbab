/*
 * Static helpers for files under external storage: they ensure a folder, create or touch files,
 * overwrite or read a whole file, check mount state and existence, and derive a file name from a
 * URL. Failures are printed as stack traces rather than thrown. Callers therefore get a possibly
 * missing file or a null result instead of an exception.
 */
package com.cymevel.storage;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	public static final String externalRoot;
	public static final String logDir;
	static {
		externalRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// Built once at class load from the external storage root.
		logDir = externalRoot + "/raltelio/data/log/";
	}

	
	/**
	 * Creates the folder and an empty file when missing; a failed create is only printed, and the
	 * File is returned either way.
	 */
	public static File getOrCreateFile(String folder, String fileName) {
		ensureDir(folder);
		File file = new File(folder, fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
	
	public static void writeFile(String folder, String fileName, byte[] content) {
		File file = getOrCreateFile(folder, fileName);
		FileOutputStream fos = null;
		try {
			// false opens the file for overwrite, so earlier content is replaced rather than
			// appended.
			fos = new FileOutputStream(file, false);
			fos.write(content);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static byte[] readFile(String path) {
		// touchFile creates a missing file, so a missing path reads back as an empty array rather
		// than null.
		File file = touchFile(path);
		BufferedInputStream bufferedInputStream = null;
		try {
			bufferedInputStream = new BufferedInputStream(new FileInputStream(
					file));
			// The whole file goes into one buffer sized by its length and is read in one call.
			int len = (int) file.length();
			byte[] buffer = new byte[len];
			bufferedInputStream.read(buffer, 0, len);
			bufferedInputStream.close();
			return buffer;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Returns true only when the directory already existed; it returns false whenever it had to
	 * create it, whatever mkdirs returned, unlike StoragePaths.ensureDir.
	 */
	public static boolean ensureDir(String path) {
		File dir_file = new File(path);
		boolean success = true;
		if (!dir_file.exists()) {
			dir_file.mkdirs();
			success = false;
		}
		return success;
	}

	public static File touchFile(String fileName) {
		File file = new File(fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}
	
	/**
	 * Takes the text after the last separator, so "a/b/c.png" gives "c.png". A string with no
	 * separator comes back whole, since lastIndexOf gives -1 and plus 1 is 0. Null or empty input
	 * yields the current time in milliseconds plus ".jpg".
	 */
	public static String fileNameOf(String url) {
		return (url != null && url.length() > 0) ? url.substring(url
				.lastIndexOf(File.separator) + 1) : (System.currentTimeMillis() + ".jpg");
	}

}
