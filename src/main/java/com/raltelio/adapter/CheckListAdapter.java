/*
 * Shows CheckListItem rows with an icon, title, description and an optional checkbox, keeping
 * checked state by row position in a SparseBooleanArray. getView reuses recycled rows through a
 * holder kept in the view tag, and it fills the checkbox from that array only while checkable is
 * set. Switching checkable clears all checked positions and redraws. Callers mark rows through the
 * array that getCheckedItems returns, which is the adapter's own instance.
 */
package com.raltelio.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.bean.CheckListItem;
import com.raltelio.manager.ImageLoadManager;

public class CheckListAdapter<T extends CheckListItem> extends BaseListAdapter<T> {

	boolean checkable = true;
	SparseBooleanArray checkedItems;

	public CheckListAdapter(Context context) {
		// The one-argument form starts with checkboxes off, unlike the field default of true.
		this(context,false);
	}
	
	public CheckListAdapter(Context context, boolean checkable) {
		super(context);
		this.checkable = checkable;
		this.checkedItems = new SparseBooleanArray();
	}

	public void setCheckable(boolean checkable) {
		if(this.checkable != checkable) {
			// Checked positions are dropped only on an actual change, so a repeated call with the
			// same value keeps them.
			clearCheckedItems(true);
		}
		this.checkable = checkable;
	}

	public void clearCheckedItems(boolean notify) {
		checkedItems.clear();
		if(notify) {
			notifyDataSetChanged();
		}
	}
	
	public boolean isCheckable() {
		return this.checkable;
	}

	public SparseBooleanArray getCheckedItems() {
		return this.checkedItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckListViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.check_list_item_layout, null);
			holder = new CheckListViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.desc = (TextView) convertView.findViewById(R.id.desc_tv);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (CheckListViewHolder) convertView.getTag();
		}
		
		T item = getItem(position);
		if(item != null) {
			// A positive resource id takes priority, and a URL is loaded only when no resource id
			// is set; with neither, the icon view is left as it was.
			if(item.getIcon() > 0) {
				holder.icon.setImageResource(item.getIcon());	
			} else if(item.getIconUrl() != null) {
				ImageLoadManager.displayImage(item.getIconUrl(), holder.icon);
			}
			holder.title.setText(item.getTitle());
			holder.desc.setText(item.getDescText());
			if(checkable) {
				holder.checkBox.setVisibility(View.VISIBLE);
				// get returns false for positions never stored, so rows with no entry show
				// unchecked.
				holder.checkBox.setChecked(checkedItems.get(position));
			} else {
				// INVISIBLE rather than GONE keeps the checkbox's space, so the row layout does
				// not shift between modes.
				holder.checkBox.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Stored as the row's tag so the child views are looked up once per inflated row.
	 */
	public class CheckListViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView desc;
		public CheckBox checkBox;
	}
}
