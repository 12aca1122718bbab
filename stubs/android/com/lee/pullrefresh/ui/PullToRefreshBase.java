/*
 * Stand-in for the pull-to-refresh library's PullToRefreshBase: a vertical layout holding a
 * refreshable view between a header (pull down to refresh) and a footer (loading more / no more
 * data).
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** onPullDownToRefresh: pulled down, reload; onPullUpToRefresh: scrolled to the end, load more. */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView headerView;
	private final TextView footerView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int touchSlop;
	private final int releaseDistance;

	private OnRefreshListener<T> listener;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean refreshing;
	private boolean loadingMore;
	private String lastUpdated = "";
	private float downY;
	private boolean dragging;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = (int) (60 * getResources().getDisplayMetrics().density);

		headerView = newLabel(context);
		addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		footerView = newLabel(context);
		addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static TextView newLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		label.setPadding(padding, padding, padding, padding);
		label.setVisibility(GONE);
		return label;
	}

	/** The view that scrolls the data; it must not take the layout's attributes (its id). */
	protected abstract T createRefreshableView(Context context);

	/** True when the refreshable view shows its top, so a pull down starts a refresh. */
	protected abstract boolean isReadyForPullDown();

	/** The refreshable view. */
	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		listener = refreshListener;
	}

	/** When enabled and there is more data, reaching the last row calls the listener's onPullUpToRefresh(). */
	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
		updateFooter();
	}

	public void setHasMoreData(boolean hasMore) {
		hasMoreData = hasMore;
		updateFooter();
	}

	/** Starts a pull-down refresh after the delay and calls the listener's onPullDownToRefresh(). */
	public void doPullRefreshing(final boolean showHeader, long delayMillis) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing(showHeader, true);
			}
		}, delayMillis);
	}

	/** Shows the refreshing state without asking the listener to load. */
	public void showRefreshing() {
		startRefreshing(true, false);
	}

	/** The pull-down refresh is complete. */
	public void onPullDownRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	/** The pull-up load is complete. */
	public void onPullUpRefreshComplete() {
		loadingMore = false;
		updateFooter();
	}

	/** Stamps the last-updated label with the current time; the callers call it when any load ends. */
	public void setLastUpdatedLabel() {
		lastUpdated = "最后更新: " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
		onPullUpRefreshComplete();
	}

	private void startRefreshing(boolean showHeader, boolean notifyListener) {
		refreshing = true;
		if (showHeader) {
			showHeader("正在刷新...", ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (notifyListener && listener != null) {
			listener.onPullDownToRefresh(this);
		}
	}

	/** Called by the subclass when the last row comes into view after a scroll. */
	protected void onReachedEnd() {
		if (scrollLoadEnabled && hasMoreData && !loadingMore && !refreshing && listener != null) {
			loadingMore = true;
			updateFooter();
			listener.onPullUpToRefresh(this);
		}
	}

	private void updateFooter() {
		if (scrollLoadEnabled && loadingMore) {
			footerView.setText("正在加载...");
			footerView.setVisibility(VISIBLE);
		} else if (scrollLoadEnabled && !hasMoreData) {
			footerView.setText("没有更多数据了");
			footerView.setVisibility(VISIBLE);
		} else {
			footerView.setVisibility(GONE);
		}
	}

	private void showHeader(String state, int height) {
		headerView.setText(lastUpdated.length() == 0 ? state : state + "\n" + lastUpdated);
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		params.height = height;
		headerView.setLayoutParams(params);
		headerView.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && isReadyForPullDown() && event.getY() - downY > touchSlop) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return !refreshing && isReadyForPullDown();
		case MotionEvent.ACTION_MOVE:
			if (refreshing) {
				return false;
			}
			int distance = (int) Math.max(0, (event.getY() - downY) / 2);
			showHeader(distance >= releaseDistance ? "松开后刷新" : "下拉可以刷新", distance);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (!refreshing) {
				boolean release = event.getActionMasked() == MotionEvent.ACTION_UP
						&& (event.getY() - downY) / 2 >= releaseDistance;
				if (release) {
					startRefreshing(true, true);
				} else {
					headerView.setVisibility(GONE);
				}
			}
			return true;
		default:
			return false;
		}
	}
}
