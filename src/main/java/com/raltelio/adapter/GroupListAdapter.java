/*
 * Shows GroupInfo entries as rows with a rounded icon loaded by Universal Image Loader, a name, a
 * member count and a description. The constructor builds one set of display options shared by
 * every row, with a placeholder image for loading, empty and failed URLs and with caching in
 * memory and on disk. setGroups swaps the whole list and redraws, and rows are recycled through a
 * holder kept in the view tag.
 */
package com.raltelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.raltelio.protocol.community.GroupInfo;

import java.util.List;

public class GroupListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	
	Context context;
	List<GroupInfo> groups;
	
	private DisplayImageOptions displayOptions;
	
	public GroupListAdapter(Context context, List<GroupInfo> groups) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.groups = groups;
		
		// Built once here rather than per row; RoundedBitmapDisplayer(25) draws the bitmap with
		// corners rounded by a 25-pixel radius.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_loading).showImageForEmptyUri(R.drawable.img_loading)
		.showImageOnFail(R.drawable.img_loading)  // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(25))
		.build();
	}
	
	public void setGroups(List<GroupInfo> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Requires a non-null list, both here and in getItem, since the list is used without a
		// check.
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 GroupViewHolder holder; 
		 if (convertView == null) {
			 holder = new GroupViewHolder();
			 convertView = inflater.inflate(R.layout.group_list_item_view, null);
			 holder.icon = (ImageView) convertView.findViewById(R.id.group_icon);
			 holder.name = (TextView) convertView.findViewById(R.id.group_name);
			 holder.size = (TextView) convertView.findViewById(R.id.group_size);
			 holder.desc = (TextView)convertView.findViewById(R.id.group_abstract);
			 convertView.setTag(holder);
		 } else{
			 holder = (GroupViewHolder)convertView.getTag();
		 }
		 
		 GroupInfo item = (GroupInfo)getItem(position);
		// Called on every bind so a recycled ImageView is pointed at this row's URL, with the
		// placeholder shown until the new image arrives.
		ImageLoader.getInstance().displayImage(item.getmHeadlogo(), holder.icon, displayOptions);
		 holder.name.setText(item.getmGroupname());
		 holder.size.setText(item.getmUsercount());
		 holder.desc.setText( item.getmGroupdesc());
		 
        return convertView;
	}
	
	/**
	 * Kept as the row's tag so findViewById runs once per inflated row.
	 */
	public final class GroupViewHolder {  
        public ImageView icon;
        public TextView name;
        public TextView desc;
        public TextView size;
        
    }
}
