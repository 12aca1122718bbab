/*
 * Same check and effect as ImageSetTask: when the view's resource still matches the request, it
 * sets the drawable, shaped if requested, then sets loadState to 1.
 */
package com.renrelor.widget;

import android.graphics.drawable.BitmapDrawable;

class ImageSetTaskAlt implements Runnable {
    final AsyncImageView.ImageRequest request;

    final AsyncImageView view;
    final BitmapDrawable drawable;

    ImageSetTaskAlt(AsyncImageView.ImageRequest request, AsyncImageView view, BitmapDrawable drawable) {
        this.request = request;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // A view whose resource is null, or that now points elsewhere, is left untouched.
        if (view.getResource() != null && view.getResource().matches(request.resource)) {
            if(view.useShapedDrawable) {
                view.setImageDrawable(new ShapedBitmapDrawable(view.getResources(), drawable.getBitmap()));
            }else {
                view.setImageDrawable(drawable);
            }
            view.loadState = 1;
        }
    }

}
