package com.raltelio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.graphic.util.BitmapUtils;
import com.kuaiyi.quyouhui.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltelio.manager.ImageLoadManager;

import java.io.Serializable;
import java.util.List;

/**
 * Image cells for the edit grids and, when selectable, the full-screen gallery. A cell shows its
 * item's drawable, else its URL, else its local file; a local image being uploaded carries its
 * upload state over the image.
 */
public class ImageGridAdapter extends BaseListAdapter<ImageGridAdapter.ImageItem> {

	/**
	 * One cell. type: 0 url image, 1 add button, 2 local image. state: 0 uploading, 1 failed,
	 * 2 uploaded. Equality is identity, as the screens find and remove items by reference.
	 */
	public static class ImageItem implements Serializable {
		public int type;
		public String path;
		public String url;
		public int state;
		public String stateText;
		public int index;
		/** The drawable of the add button; 0 for images. */
		public int iconRes;

		public ImageItem(int type) {
			this.type = type;
		}
	}

	public static class ImageViewHolder {
		public ImageView imageView;
		TextView stateView;
	}

	private boolean selectable = false;

	public ImageGridAdapter(Context context) {
		super(context);
	}

	public ImageGridAdapter(Context context, List<ImageItem> items) {
		super(context, items);
	}

	/**
	 * Replaces the items and redraws.
	 */
	@Override
	public void setItems(List<ImageItem> items) {
		super.setItems(items);
		notifyDataSetChanged();
	}

	/**
	 * Gallery mode: each cell fills its parent with the whole image and no upload state.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_grid_item, parent, false);
			holder = new ImageViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.grid_image_iv);
			holder.stateView = (TextView) convertView.findViewById(R.id.grid_state_tv);
			if (selectable) {
				convertView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				convertView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				holder.imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		ImageItem item = getItem(position);
		ImageView imageView = holder.imageView;
		if (item.iconRes > 0) {
			showLocal(imageView);
			imageView.setImageResource(item.iconRes);
		} else if (!TextUtils.isEmpty(item.url)) {
			if (selectable) {
				ImageLoadManager.displayPlainImage(item.url, imageView);
			} else {
				ImageLoadManager.displayImage(item.url, imageView);
			}
		} else if (!TextUtils.isEmpty(item.path)) {
			showLocal(imageView);
			imageView.setImageBitmap(BitmapUtils.decodeFile(item.path));
		}

		if (!selectable && item.type == 2 && item.state != 2 && !TextUtils.isEmpty(item.stateText)) {
			holder.stateView.setText(item.stateText);
			holder.stateView.setVisibility(View.VISIBLE);
		} else {
			holder.stateView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * A recycled cell may still wait for a URL image; that load is dropped and the URL tag cleared,
	 * so it neither overwrites this cell nor blocks the URL from loading again later.
	 */
	private static void showLocal(ImageView imageView) {
		ImageLoader.getInstance().cancelDisplayTask(imageView);
		imageView.setTag(null);
	}
}
