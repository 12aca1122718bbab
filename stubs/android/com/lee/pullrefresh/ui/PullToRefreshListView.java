/*
 * Stand-in for the pull-to-refresh library's PullToRefreshListView: a PullToRefreshBase around
 * its own ListView, which asks for more data when a scroll stops on the last row.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new EndListView(context, this);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	/** A ListView that watches its own scrolling and still passes it to a caller's listener. */
	private static class EndListView extends ListView implements AbsListView.OnScrollListener {

		private final PullToRefreshListView owner;
		private OnScrollListener callerListener;

		EndListView(Context context, PullToRefreshListView owner) {
			super(context);
			this.owner = owner;
			super.setOnScrollListener(this);
		}

		@Override
		public void setOnScrollListener(OnScrollListener listener) {
			callerListener = listener;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (callerListener != null) {
				callerListener.onScrollStateChanged(view, scrollState);
			}
			ListAdapter adapter = getAdapter();
			if (scrollState == SCROLL_STATE_IDLE && adapter != null && adapter.getCount() > 0
					&& getLastVisiblePosition() >= adapter.getCount() - 1) {
				owner.onReachedEnd();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (callerListener != null) {
				callerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}
}
