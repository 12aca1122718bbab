/*
 * Adapts the image library's four loading events to the two-method ImageCallback and logs each
 * event; with a null callback the events are only logged.
 */
package com.raltelio.manager;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Bridges ImageLoadingListener to ImageCallback. Cancel and failure reach the callback as a
 * completion with a null bitmap.
 */
class ImageLoadingAdapter implements ImageLoadingListener {

  /**
   * May be null, and each forwarding method checks it.
   */
  private final ImageLoadManager.ImageCallback callback;

  ImageLoadingAdapter(ImageLoadManager.ImageCallback call) { callback = call;  }

  @Override
  public void onLoadingCancelled(String url, View view) {
    Log.e("ImageLoadManager", "onLoadingCancelled url: " + url);
    // Reusing onLoadingComplete keeps the null check and the completion log in one place.
    onLoadingComplete(url, view, null);
  }

  @Override
  public void onLoadingComplete(String url, View view, Bitmap bitmap) {
    Log.i("ImageLoadManager", "onLoadingComplete url: " + url);

    if (callback != null) {
      callback.onImageComplete(url, bitmap);
    }
  }

  @Override
  public void onLoadingFailed(String url, View view, FailReason reason) {
    Log.e("ImageLoadManager", "onLoadingFailed url: " + url);
    onLoadingComplete(url, view, null);
  }

  @Override
  public void onLoadingStarted(String url, View view) {
    Log.i("ImageLoadManager", "onLoadingStarted url: " + url);

    // Forwards only the URL; the view is dropped.
    if (callback != null) {
      callback.onImageStart(url);
    }
  }
 
}
