/*
 * Turns a list of interest strings into one TextView tag each, reusing recycled tags.
 */
package com.raltelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag per interest, for the wrap layout of a profile.
 */
public class InterestAdapter extends BaseAdapter {

	private final Context context;
	private List<String> interests;

	public InterestAdapter(Context context) {
		this(context, new ArrayList<String>());
	}

	public InterestAdapter(Context context, List<String> interests) {
		this.context = context;
		this.interests = interests;
	}

	/**
	 * Replaces the interests and redraws the tags.
	 */
	public void setItems(List<String> interests) {
		this.interests = interests;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so setItems(null) shows no tags; getItem is reached only
		// for positions below this count.
		return interests == null ? 0 : interests.size();
	}

	@Override
	public String getItem(int position) {
		return interests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of the interest_item layout must be a TextView, since both recycled and new
		// views are cast to it.
		TextView tag = (TextView) convertView;
		if (tag == null) {
			tag = (TextView) LayoutInflater.from(context).inflate(R.layout.interest_item, parent, false);
		}
		tag.setText(getItem(position));
		return tag;
	}
}
