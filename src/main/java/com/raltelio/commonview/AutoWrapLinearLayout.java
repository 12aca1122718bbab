/*
 * Places child views in rows that wrap when the next child no longer fits the width. onMeasure
 * measures every child with no size limit, takes the right bound from the offered width, runs the
 * row placement and reports the resulting width and height. onLayout stores the final left and
 * right edges and runs the same placement again. Both passes share width, height and the bound
 * fields, so layoutChildren needs the bounds set first. Extra right and bottom spacing and a row
 * limit come from setters, while the adapter and item click listener are only stored.
 */
package com.raltelio.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class AutoWrapLinearLayout extends LinearLayout {
	/**
	 * Both are written by layoutChildren and read by onMeasure as the reported size.
	 */
	private int width;
	private int height;
	WrapAdapter adapter;
	/**
	 * onLayout sets both edges; onMeasure sets only rightBound, from leftBound, which is still
	 * zero before the first layout.
	 */
	private int leftBound;
	private int rightBound;
	View.OnClickListener itemClickListener = null;
	Context context;

	int rightMargin = 0;
	int bottomMargin = 0;
	int maxLine = Integer.MAX_VALUE;

	/**
	 * emptyWidth holds the space already used in the current row. A child wraps when its left
	 * margin plus width plus emptyWidth reaches the inner width. For example, with an inner width
	 * of 100, a used width of 60, and a child with margin 0 and width 40, the sum is 100, so the
	 * child starts a new row. Each new row moves down by the wrapping child's own top margin,
	 * height and bottom margin.
	 */
	private void layoutChildren() {

		this.width = this.rightBound - this.leftBound;
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int widthView = this.width - paddingLeft - paddingRight;
		int childCount = getChildCount();
		int xPos = 0;
		int yPos = 0;

		int lineCount = 1;
		int emptyWidth = 0;
		int childTopMargin = 0;
		int childBottomMargin = 0;
		int childHeight = 0;

		for (int viewIndex = 0; viewIndex < childCount; ++viewIndex) {
			View child = getChildAt(viewIndex);
			int childWidth = child.getMeasuredWidth();
			childHeight = child.getMeasuredHeight();
			LinearLayout.LayoutParams params = (LayoutParams) child
					.getLayoutParams();
			int childLeftMargin = params.leftMargin;
			// The layout-wide spacing is added on top of each child's own right and bottom
			// margins.
			int childRightMargin = params.rightMargin + this.rightMargin;
			childTopMargin = params.topMargin;
			childBottomMargin = params.bottomMargin + this.bottomMargin;
			int lineWidth = childLeftMargin + childWidth + emptyWidth;
			// The test uses >=, so a child that exactly fills the rest of the row wraps. Even the
			// first child wraps when it alone is that wide.
			if (lineWidth >= widthView) {
				++lineCount;
				// Once maxLine rows are used, the loop stops before the hidden row counts, so
				// later children get no layout call here.
				if (lineCount > maxLine) {
					break;
				}
				// The wrapped child opens the new row, so its whole footprint, including its right
				// margin, becomes the used width.
				emptyWidth = childLeftMargin + childWidth + childRightMargin;
				yPos = yPos + childTopMargin + childHeight + childBottomMargin;
				xPos = 0;
			} else {
				// The right margin is added only after the fit test, so it never counts toward
				// deciding whether this child fits.
				emptyWidth = lineWidth + childRightMargin;
			}
			int left = xPos + childLeftMargin + paddingLeft;
			int top = yPos + childTopMargin + paddingTop;
			int right = left + childWidth;
			int bottom = top + childHeight;
			child.layout(left, top, right, bottom);
			// xPos is reset to 0 on a wrap before this advance, so it always ends at the right
			// edge of the child just placed.
			xPos = childLeftMargin + childWidth + childRightMargin + xPos;
		}
		// The height uses the margins and height of the last child read in the loop, not the
		// tallest child in the last row.
		this.height = childHeight + (yPos + paddingTop + childTopMargin)
				+ childBottomMargin + paddingBottom;
	}

	public AutoWrapLinearLayout(Context context) {
		super(context);
	}

	public AutoWrapLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * The final edges can differ from the width offered during measuring, so the rows are placed
	 * again here.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		this.rightBound = r;
		this.leftBound = l;
		layoutChildren();
	}

	/**
	 * 测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With UNSPECIFIED, each child takes its own desired size whatever this layout's width is.
		int maxWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int maxHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int childCount = getChildCount();
		for (int viewIndex = 0; viewIndex < childCount; ++viewIndex) {
			View child = getChildAt(viewIndex);
			try {
				child.measure(maxWidth, maxHeight);
			} catch (NullPointerException e) {
				// A child whose measure throws NullPointerException is skipped and keeps whatever
				// measured size it had.
				continue;
			}
		}
		// Rows wrap at the width this pass offers, not the one of the previous layout.
		this.rightBound = this.leftBound + MeasureSpec.getSize(widthMeasureSpec);
		layoutChildren();
		// resolveSize fits the computed size to the spec: EXACTLY gives the spec size, and AT_MOST
		// caps the size at it.
		setMeasuredDimension(
				resolveSize(this.width, widthMeasureSpec),
				resolveSize(this.height, heightMeasureSpec));
	}

	/**
	 * Reports no items and returns a null item and a null view. The owner field is filled in by
	 * setAdapter.
	 */
	public static class WrapAdapter extends BaseAdapter {
		protected AutoWrapLinearLayout owner;

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}

	}

	/**
	 * The adapter must not be null, since its owner field is written straight away.
	 */
	public void setAdapter(WrapAdapter adapter) {
		this.adapter = adapter;
		this.adapter.owner = this;
	}

	public void setRightMargin(int rightMargin) {
		this.rightMargin = rightMargin;
	}

	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	/**
	 * Counts rows, so with a value of 1 the first wrap stops placement.
	 */
	public void setMaxLine(int maxLine) {
		this.maxLine = maxLine;
	}

	public void setOnClickItemListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
