package com.custom.vg.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.raltelio.commonview.AutoWrapLinearLayout;

/**
 * The wrap layout with one child per adapter item, refilled whenever the adapter's data changes.
 */
public class CustomListView extends AutoWrapLinearLayout {

	BaseAdapter listAdapter;

	final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillChildren();
		}

		@Override
		public void onInvalidated() {
			fillChildren();
		}
	};

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (listAdapter != null) {
			listAdapter.unregisterDataSetObserver(observer);
		}
		listAdapter = adapter;
		listAdapter.registerDataSetObserver(observer);
		fillChildren();
	}

	/** A WrapAdapter is filled in the same way. */
	@Override
	public void setAdapter(WrapAdapter adapter) {
		super.setAdapter(adapter);
		setAdapter((BaseAdapter) adapter);
	}

	void fillChildren() {
		removeAllViews();
		for (int i = 0; i < listAdapter.getCount(); i++) {
			addView(listAdapter.getView(i, null, this));
		}
	}
}
