/*
 * Receives the picked avatar from the photo picker, shows it with rounded corners in the header
 * image, records its path and uploads it; a failed pick changes nothing.
 */
package com.raltelio.ui.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.graphic.util.BitmapUtils;
import com.photo.picker.PhotoPicker.BitmapCallback;

class PreSelfAvatarCallback implements BitmapCallback {

	final PreSelfActivity activity;
	
	PreSelfAvatarCallback(PreSelfActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReturnBitmap(boolean success, Bitmap bitmap, Uri uri, String avatarPath) {
		if (success) {
			Bitmap b = BitmapUtils.toRoundCorner(bitmap, 80.0F);
			activity.headImage.setImageBitmap(b);
			// avatarPath is set before uploadAvatar, which runs right after.
			activity.avatarPath = avatarPath;
			activity.uploadAvatar();
			Log.i("PreSelfActivity", "The avatar icon path: "
					+ avatarPath);
		}
	}

}
