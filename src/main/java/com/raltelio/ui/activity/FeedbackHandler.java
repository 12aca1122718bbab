/*
 * Updates the feedback screen from messages posted to its handler, acting on the image grid and
 * the list of uploaded image URLs that the activity holds.
 */
package com.raltelio.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.raltelio.protocol.upload.UploadImgResponseData;

/**
 * Message 1 redraws the image grid, and 2049 collects each uploaded image URL into imageUrls.
 */
class FeedbackHandler extends Handler {

    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.imageAdapter.notifyDataSetChanged();
                break;
            case 2049:
                // Keep the url of each uploaded image.
                if (msg.obj instanceof UploadImgResponseData.UploadImgData) {
                    UploadImgResponseData.UploadImgData data = (UploadImgResponseData.UploadImgData) msg.obj;
                    if (!TextUtils.isEmpty(data.fileurl)) {
                        this.activity.imageUrls.add(data.fileurl);
                    }
                }
                break;
            default:
                break;
        }
    }
}
