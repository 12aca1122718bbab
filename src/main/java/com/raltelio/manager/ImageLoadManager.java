/*
 * Wraps Universal Image Loader with two lazily built option sets, one with rounded corners and one
 * plain. Both show img_loading while loading, for empty URIs and on failure, cache in memory and
 * on disk, and honour EXIF data. Display calls skip reloading an ImageView that already shows the
 * same URL. loadBitmap routes raw loads to an ImageCallback through ImageLoadingAdapter.
 */
package com.raltelio.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.graphic.util.BitmapUtils;
import com.kuaiyi.quyouhui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cymevel.storage.StoragePaths;

import java.io.IOException;

public class ImageLoadManager {

  private static DisplayImageOptions roundedOptions = null;
  private static DisplayImageOptions plainOptions = null;
  
  public static DisplayImageOptions getRoundedOptions() {
    if (roundedOptions == null) {
      // RoundedBitmapDisplayer(25) gives the rounded corners. The options are built on the first
      // call and shared by every displayImage call.
      roundedOptions = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.img_loading)
	        .showImageForEmptyUri(R.drawable.img_loading)
	        .showImageOnFail(R.drawable.img_loading)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .considerExifParams(true)
	        .displayer(new RoundedBitmapDisplayer(25))
	        .build();
    }
    return roundedOptions;
  }

  /**
   * Returns the full path under the images directory, written at quality 100, or null when writing
   * fails.
   */
  public static String saveBitmap(Bitmap bitmap, String name) {
    String filePath = StoragePaths.getImagesPath() + name;
    try {
      BitmapUtils.save(bitmap, filePath, 100);
    } catch (IOException e) {
      e.printStackTrace();
      filePath = null;
    }
    return filePath;
  }  
  
  public static void displayImage(final String url, final ImageView imageView) {
	  displayImageWithOptions(url, imageView, getRoundedOptions());
  }
  
  public static void displayImageWithOptions(final String url, final ImageView imageView, DisplayImageOptions options) { 
	  // A null url does nothing. The view's tag remembers the last requested URL, so a view that
	  // has a drawable and a tag equal to url gets no new request, while a view with a null
	  // drawable always reloads.
	  if (url != null) {
		  Object tag = imageView.getTag();
	      Drawable drawable = imageView.getDrawable();
	      
	      if (drawable == null || !url.equals(tag)) {
	    	  imageView.setTag(url);  
	    	  ImageLoader.getInstance().displayImage(url, imageView, options);
	      }
	  }
  }
  
  public static void loadImage(String url, DisplayImageOptions options,
	        ImageLoadingListener listener) {
	      
	    ImageLoader.getInstance().loadImage(url, options, listener);
	}
  
  public interface ImageCallback {
	  void onImageStart(String url);
	  void onImageComplete(String url, Bitmap bitmap);
  }
  
  /**
   * Always returns false; the bitmap arrives only through the callback.
   */
  public static boolean loadBitmap(String url, ImageCallback callback) {
	  loadImage(url, null, new ImageLoadingAdapter(callback));
	  return false;
  }
  
  public static DisplayImageOptions getPlainOptions() {
	    if (plainOptions == null) {
	      plainOptions = new DisplayImageOptions.Builder()
		        .showImageOnLoading(R.drawable.img_loading)
		        .showImageForEmptyUri(R.drawable.img_loading)
		        .showImageOnFail(R.drawable.img_loading)
		        .cacheInMemory(true)
		        .cacheOnDisk(true)
		        .considerExifParams(true)
		        .build();
	    }
	    return plainOptions;
  }
  
  public static void displayPlainImage(String url, ImageView imageView) {
	  displayImageWithOptions(url, imageView, getPlainOptions());
  }
}
