/*
 * Lists plain strings as single-choice rows, each a title with a checkbox that is ticked only for
 * the row matching selectedPosition. Rows are recycled through a holder kept in the view tag.
 * setSelectedPosition redraws the list, so every visible checkbox is rebound and at most one shows
 * as checked.
 */
package com.raltelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;

import java.util.List;

public class ComplaintAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	
	Context context;
	List<String> items;
	
	boolean selectable = false;
	/**
	 * -1 matches no row, so nothing is ticked until a position is set.
	 */
	int selectedPosition = -1;
	
	public ComplaintAdapter(Context context, List<String> items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Requires a non-null list, since size is called directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ComplaintViewHolder holder; 
		 if (convertView == null) {
			 holder = new ComplaintViewHolder();
			 convertView = inflater.inflate(R.layout.complaint_item, null);
			 holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			 holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			 convertView.setTag(holder);
		 } else{
			 holder = (ComplaintViewHolder)convertView.getTag();
		 }
		 
		 String item = (String)getItem(position);
		 holder.title.setText(item);
		 // Set on every bind, checked or not, so a recycled row never carries the tick from the
		 // position it showed before.
		 holder.checkBox.setChecked(position == selectedPosition);
		 
        return convertView;
	}
	
	public final class ComplaintViewHolder {  
        public TextView title;
        public CheckBox checkBox;
    }
}
