package com.raltelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.manager.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of head images, one rounded image per URL. Taps are handled by the screen holding the grid.
 */
public class GroupAvatarAdapter extends BaseListAdapter<String> {

	public GroupAvatarAdapter(Context context) {
		super(context);
	}

	public GroupAvatarAdapter(Context context, List<String> urls) {
		super(context, urls);
	}

	/**
	 * Replaces the URLs and redraws.
	 */
	public void setImageUrls(ArrayList<String> urls) {
		refreshItems(urls);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_avatar_item, parent, false);
		}
		ImageLoadManager.displayImage(getItem(position), (ImageView) convertView);
		return convertView;
	}
}
