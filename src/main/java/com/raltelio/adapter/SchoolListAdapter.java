/*
 * Shows College entries as rows holding just the college name, recycling rows through a holder
 * kept in the view tag. setColleges replaces the whole list and redraws. The adapter keeps the
 * caller's list reference, so later changes made to that list reach the screen only after a
 * notifyDataSetChanged.
 */
package com.raltelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixbenex.db.entry.College;
import com.kuaiyi.quyouhui.R;

import java.util.List;

public class SchoolListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	
	Context context;
	List<College> colleges;
	
	public SchoolListAdapter(Context context, List<College> colleges) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.colleges = colleges;
	}
	
	public void setColleges(List<College> colleges) {
		this.colleges = colleges;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Requires a non-null list, both here and in getItem, since it is used without a check.
		return colleges.size();
	}

	@Override
	public Object getItem(int position) {
		return colleges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 SchoolViewHolder holder; 
		 if (convertView == null) {
			 holder = new SchoolViewHolder();
			 convertView = inflater.inflate(R.layout.school_list_item_view, null);
			 holder.schoolName = (TextView) convertView.findViewById(R.id.school_name);
			 convertView.setTag(holder);
		 } else{
			 holder = (SchoolViewHolder)convertView.getTag();
		 }
		 
		 College college = (College)getItem(position);
		 // Each bind overwrites the name, so a recycled row never shows the college of its
		 // previous position.
		 holder.schoolName.setText(college.getCollegeName());
		 
        return convertView;
	}
	
	/**
	 * Stored as the row's tag so findViewById runs once per inflated row.
	 */
	public final class SchoolViewHolder {  
        public TextView schoolName;
    }
}
