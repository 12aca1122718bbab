/*
 * Shows contacts as a sectioned list. updateItems splits the already-sorted list into sections,
 * and the base class's create and bind callbacks build a header per section and a row per contact.
 * createIndexer builds the indexer whose labels feed bindSectionView. Row views are created once
 * with a ViewHolder tag and rebound each time they are reused.
 */
package com.raltelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.commonview.SectionIndexedAdapter;
import com.raltelio.im.ContactItem;
import com.raltelio.im.ContactSectionIndexer;
import com.raltelio.manager.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts in sections by sort letter, each section headed by its letter. Rows show the avatar
 * (URLs or drawable:// ids) and the nickname.
 */
public class ContactsAdapter extends SectionIndexedAdapter<ContactItem> {

	private final LayoutInflater inflater;

	/**
	 * The row tag; item is the contact the row shows.
	 */
	public static class ViewHolder {
		public ContactItem item;
		ImageView avatar;
		TextView name;
	}

	public ContactsAdapter(Context context, List<ContactItem> items) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		updateItems(items);
	}

	/**
	 * The items come already in section order; each run of one sort letter becomes a section.
	 */
	public void updateItems(List<ContactItem> items) {
		List<List<ContactItem>> sections = new ArrayList<List<ContactItem>>();
		List<ContactItem> section = null;
		for (ContactItem item : items) {
			// A new section starts at the first item and wherever the sort letter differs from
			// that of the current section's first item. Letters A, A, B, A give three sections,
			// [A, A], [B] and [A], and an empty list gives none.
			if (section == null || section.get(0).getSortLetter() != item.getSortLetter()) {
				section = new ArrayList<ContactItem>();
				sections.add(section);
			}
			section.add(item);
		}
		setSections(sections);
	}

	/**
	 * Drops the sections; the list shows nothing afterwards.
	 */
	public void release() {
		clearPartitions();
	}

	@Override
	protected SectionIndexer createIndexer(Partition<ContactItem>[] partitions) {
		return new ContactSectionIndexer(partitions);
	}

	@Override
	public void bindSectionView(View convertView, int section, int position) {
		// The labels come from the ContactSectionIndexer built in createIndexer. The bounds check
		// leaves the view unchanged for a section outside the labels, such as a negative one.
		Object[] labels = getSectionIndexer().getSections();
		if (section >= 0 && section < labels.length) {
			((TextView) convertView).setText((String) labels[section]);
		}
	}

	@Override
	protected View createHeaderView(Context context, int partitionIndex, List<ContactItem> items,
			ViewGroup parent) {
		return inflater.inflate(R.layout.de_item_friend_index, parent, false);
	}

	/**
	 * Sections built by updateItems are never empty, so items.get(0) exists.
	 */
	@Override
	protected void bindHeaderView(View headerView, int partitionIndex, List<ContactItem> items) {
		((TextView) headerView).setText(String.valueOf(items.get(0).getSortLetter()));
	}

	@Override
	protected View createChildView(Context context, int partitionIndex, List<ContactItem> items,
			int position, ViewGroup parent) {
		View view = inflater.inflate(R.layout.contact_list_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.avatar = (ImageView) view.findViewById(R.id.contact_avatar_iv);
		holder.name = (TextView) view.findViewById(R.id.contact_name_tv);
		view.setTag(holder);
		return view;
	}

	@Override
	protected void bindChildView(View convertView, int partitionIndex, List<ContactItem> items,
			int position) {
		// The tag is the ViewHolder set in createChildView. holder.item is reset on each bind, so
		// on a recycled row it names the contact now shown rather than an earlier one.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.item = items.get(position);
		ImageLoadManager.displayImage(holder.item.getAvatarUrl(), holder.avatar);
		holder.name.setText(holder.item.getNickname());
	}
}
