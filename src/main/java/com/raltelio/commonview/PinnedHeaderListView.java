package com.raltelio.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the header of the section at its top drawn over the rows. With a
 * SectionIndexedAdapter the header shows the first visible row's section and is pushed up by the
 * next section's header while the last row of its section scrolls out.
 */
public class PinnedHeaderListView extends ListView {

	private View pinnedHeaderView;
	private boolean pinnedHeaderVisible;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		pinnedHeaderView = view;
		// The header overlaps the rows, so the edge fade would show through it.
		setFadingEdgeLength(0);
		requestLayout();
	}

	public View getPinnedHeaderView() {
		return pinnedHeaderView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeaderView != null) {
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeaderView != null) {
			pinnedHeaderView.layout(0, 0, pinnedHeaderView.getMeasuredWidth(),
					pinnedHeaderView.getMeasuredHeight());
			configurePinnedHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * Binds the header to the section of the first visible row and places it: at the top, or
	 * pushed up by the bottom of the first row when that row ends its section.
	 */
	void configurePinnedHeader(int firstVisible) {
		pinnedHeaderVisible = false;
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (pinnedHeaderView == null || !(adapter instanceof SectionIndexedAdapter)) {
			return;
		}
		int position = firstVisible - getHeaderViewsCount();
		int type = ((SectionIndexedAdapter<?>) adapter).getPositionType(position);
		if (type == 0 || position >= adapter.getCount()) {
			return;
		}
		SectionIndexedAdapter<?> sectionAdapter = (SectionIndexedAdapter<?>) adapter;
		int section = sectionAdapter.getSectionForPosition(position);
		if (section < 0) {
			return;
		}
		sectionAdapter.bindSectionView(pinnedHeaderView, section, position);
		int headerHeight = pinnedHeaderView.getMeasuredHeight();
		int top = 0;
		View firstRow = getChildAt(0);
		if (type == 2 && firstRow != null && firstRow.getBottom() < headerHeight) {
			top = firstRow.getBottom() - headerHeight;
		}
		if (pinnedHeaderView.getTop() != top) {
			pinnedHeaderView.layout(0, top, pinnedHeaderView.getMeasuredWidth(), top + headerHeight);
		}
		pinnedHeaderVisible = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeaderView != null && getChildCount() > 0) {
			configurePinnedHeader(getFirstVisiblePosition());
			if (pinnedHeaderVisible) {
				drawChild(canvas, pinnedHeaderView, getDrawingTime());
			}
		}
	}
}
