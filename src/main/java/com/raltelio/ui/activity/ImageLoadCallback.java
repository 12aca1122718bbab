/*
 * Saves a downloaded image for the image viewer. When loading completes with a bitmap, it writes
 * the bitmap to a file named after the URL and reports the saved path; a null bitmap reports a
 * download failure instead.
 */
package com.raltelio.ui.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.kuaiyi.quyouhui.R;
import com.raltelio.manager.ImageLoadManager;
import com.cymevel.storage.FileUtil;

class ImageLoadCallback implements ImageLoadManager.ImageCallback {

    final ShowImageActivity activity;

    ImageLoadCallback(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageStart(String imageUrl) {
        Log.i("ShowImageActivity", "Start load image fron url: " + imageUrl);
    }

    @Override
    public void onImageComplete(String imageUrl, Bitmap bitmap) {
        Log.i("ShowImageActivity", "Complete load image fron url: " + imageUrl + ",bitmap=" + bitmap);
        if (bitmap != null) {
            String filePath = ImageLoadManager.saveBitmap(bitmap, FileUtil.fileNameOf(imageUrl));
            // A null path from saveBitmap shows no message at all, unlike a null bitmap.
            if (filePath != null) {
                this.activity.showMessage(this.activity.getString(R.string.saved_file_to_path, filePath));
            }
        } else {
            this.activity.showMessage(this.activity.getString(R.string.downoad_failed_msg));
        }
    }
}
