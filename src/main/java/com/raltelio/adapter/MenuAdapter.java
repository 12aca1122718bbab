/*
 * Binds each AbMenuItem into a menu_list_item row, reusing recycled rows.
 */
package com.raltelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.model.AbMenuItem;
import com.kuaiyi.quyouhui.R;

import java.util.List;

/**
 * Rows of a popup menu: the item's icon, when it has one, and its text.
 */
public class MenuAdapter extends BaseListAdapter<AbMenuItem> {

	public MenuAdapter(Context context, List<AbMenuItem> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_list_item, parent, false);
		}
		// The views are looked up on every call, since these rows carry no holder tag.
		ImageView icon = (ImageView) convertView.findViewById(R.id.menu_icon_iv);
		TextView text = (TextView) convertView.findViewById(R.id.menu_text_tv);
		AbMenuItem item = getItem(position);
		// An icon id of 0 or below means no icon, and hiding the view keeps a recycled row's old
		// icon from showing.
		if (item.getIconId() > 0) {
			icon.setImageResource(item.getIconId());
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
		text.setText(item.getText());
		return convertView;
	}
}
