package com.renrelor.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image arrives later through ImageSetTask, which applies it only while the
 * request's resource still matches the view's current one.
 */
public class AsyncImageView extends ImageView {

	boolean useShapedDrawable = false;
	/** 1 once a requested image has been applied. */
	int loadState = 0;
	Resource resource;

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Resource getResource() {
		return resource;
	}

	/** The image source a view or request stands for. */
	static class Resource {
		final Uri uri;

		Resource(Uri uri) {
			this.uri = uri;
		}

		boolean matches(Resource other) {
			return other != null && uri.equals(other.uri);
		}
	}

	static class ImageRequest {
		Resource resource;
	}
}
