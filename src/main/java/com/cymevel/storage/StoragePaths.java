/*
 * Holds fixed image folders under external storage and resolves a folder, creating it when missing
 * and falling back to the storage root when it cannot.
 */
package com.cymevel.storage;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

	public static final String externalRoot;
	public static final String imgViewDir;
	public static final String imagesDir;

	static {
		externalRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		imgViewDir = externalRoot + "/Raltelio/imgView/";
		imagesDir = externalRoot + "/Raltelio/images/";
	}

	/**
	 * For example, getImagesPath returns imagesDir if it exists or mkdirs succeeds, and
	 * externalRoot otherwise.
	 */
	public static String resolveDir(String path) {
		if (ensureDir(path))
			return path;
		return externalRoot;
	}
    
	public static boolean ensureDir(String path) {
		File dir_file = new File(path);
		boolean success = true;
		if (!dir_file.exists()) {
			success = dir_file.mkdirs();
		}
		return success;
	}
	
	public static String getImagesPath() {
		return resolveDir(imagesDir);
	}

}
