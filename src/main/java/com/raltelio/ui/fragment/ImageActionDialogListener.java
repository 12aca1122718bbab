/*
 * Carries out the choice picked in an image's action dialog for ImageGridFragment. It uses the
 * grid position and ImageItem captured when the dialog was built.
 */
package com.raltelio.ui.fragment;

import android.content.DialogInterface;

import com.raltelio.adapter.ImageGridAdapter.ImageItem;

class ImageActionDialogListener implements DialogInterface.OnClickListener {
	final ImageGridFragment fragment;
	private final int position;
	private final ImageItem item;

	ImageActionDialogListener(final ImageGridFragment fragment,
	                          final int position, final ImageItem item) {
		this.fragment = fragment;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int itemIndex) {
		// Indexes follow the order of the dialog's items; any index beyond 2 does nothing.
		switch (itemIndex) {
			case 0:
				// 查看大图
				fragment.showImageAt(position);
				break;
			case 1:
				// 清除所有
				fragment.imagePicker.clear();
				break;
			case 2:
				// 删除图片
				fragment.confirmDelete(item);
				break;
		}

	}
}
