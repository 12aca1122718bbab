/*
 * Applies a loaded bitmap drawable to an AsyncImageView, but only if the view's current resource
 * still matches the request's; otherwise it does nothing.
 */
package com.renrelor.widget;

import android.graphics.drawable.BitmapDrawable;

class ImageSetTask implements Runnable {
    final AsyncImageView.ImageRequest request;

    final AsyncImageView view;
    final BitmapDrawable drawable;

    ImageSetTask(AsyncImageView.ImageRequest request, AsyncImageView view, BitmapDrawable drawable) {
        this.request = request;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // only show the drawable if the view still expects this request
        if (view.getResource() != null && view.getResource().matches(request.resource)) {

            // useShapedDrawable wraps the same bitmap in a new ShapedBitmapDrawable instead of
            // setting the given drawable.
            if(view.useShapedDrawable) {
                view.setImageDrawable(new ShapedBitmapDrawable(view.getResources(), drawable.getBitmap()));
            }else {
                view.setImageDrawable(drawable);
            }
            // Set to 1 only when a drawable was applied.
            view.loadState = 1;
        }
    }

}
