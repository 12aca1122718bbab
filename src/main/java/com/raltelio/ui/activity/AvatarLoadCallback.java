/*
 * Receives the bitmap picked through the photo picker on the create-group screen. It shows a
 * rounded copy as the avatar preview, records the file path on the activity and starts the icon
 * upload. Nothing happens when the picker reports failure.
 */
package com.raltelio.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.graphic.util.BitmapUtils;
import com.photo.picker.PhotoPicker.BitmapCallback;

class AvatarLoadCallback implements BitmapCallback {

    final CreatGroupActivity activity;

    AvatarLoadCallback(CreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReturnBitmap(boolean success, Bitmap bmp, Uri imageUri, String path) {
        if (success) {
            Bitmap circleImage = BitmapUtils.toRoundCorner(bmp, 80f);
            this.activity.preHeadImg.setImageBitmap(circleImage);
            // The path is stored before uploadIcon runs.
            this.activity.iconPath = path;
            this.activity.uploadIcon();
            Log.i("PreSelfActivity", "The avatar icon path: " + path);
        }
    }
}
