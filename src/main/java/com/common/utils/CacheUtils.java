package com.common.utils;

import android.content.Context;
import android.os.Handler;

import com.cymevel.storage.StoragePaths;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's cache: the cache dir, the image loader's disk cache and the saved images dir. Both
 * jobs run on a background thread and answer on the given handler: 400 with arg1 0 and arg2 the
 * size in KB, 401 once cleared.
 */
public class CacheUtils {

	public static void computeCacheSize(final Context context, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long bytes = 0;
				for (File file : cacheFiles(context)) {
					bytes += file.length();
				}
				handler.obtainMessage(400, 0, (int) (bytes / 1024)).sendToTarget();
			}
		}).start();
	}

	public static void clearCache(final Context context, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ImageLoader loader = ImageLoader.getInstance();
				if (loader.isInited()) {
					loader.clearMemoryCache();
					loader.clearDiskCache();
				}
				for (File file : cacheFiles(context)) {
					file.delete();
				}
				handler.sendEmptyMessage(401);
			}
		}).start();
	}

	/** Each file once, though the disk cache may lie inside the cache dir. */
	static Set<File> cacheFiles(Context context) {
		Set<File> files = new HashSet<File>();
		collect(context.getCacheDir(), files);
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			collect(loader.getDiskCache().getDirectory(), files);
		}
		collect(new File(StoragePaths.imagesDir), files);
		return files;
	}

	static void collect(File dir, Set<File> files) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				collect(child, files);
			} else {
				files.add(child);
			}
		}
	}
}
