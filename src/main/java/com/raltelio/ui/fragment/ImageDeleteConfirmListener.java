/*
 * Removes the captured ImageItem from ImageGridFragment when the delete confirmation dialog
 * reports a click.
 */
package com.raltelio.ui.fragment;

import android.content.DialogInterface;

import com.raltelio.adapter.ImageGridAdapter.ImageItem;

//图片删除确认事件
class ImageDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ImageGridFragment fragment;
	private final ImageItem item;

	ImageDeleteConfirmListener(final ImageGridFragment fragment, final ImageItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any button this listener is attached to removes the
		// image.
		fragment.removeImage(item);
	}
}
