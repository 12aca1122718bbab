package com.raltelio.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.kuaiyi.quyouhui.R;

/**
 * The vertical letter bar beside a sectioned list: one SwitchItemView per letter of
 * de_search_letters, spread over the bar's height. Touching or sliding over the bar hands each
 * newly touched letter to the item handler.
 */
public class SwitchGroup extends LinearLayout {

	public interface ItemHandler {
		void onClick(View view);
	}

	private ItemHandler itemHandler;
	private View touchedItem;

	public SwitchGroup(Context context) {
		super(context);
		addItems(context);
	}

	public SwitchGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		addItems(context);
	}

	private void addItems(Context context) {
		setOrientation(VERTICAL);
		String[] letters = context.getResources().getStringArray(R.array.de_search_letters);
		for (String letter : letters) {
			SwitchItemView item = new SwitchItemView(context);
			item.setText(letter);
			item.setGravity(Gravity.CENTER);
			item.setTextSize(11);
			item.setTextColor(context.getResources().getColor(R.color.text_sub));
			addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	public void setItemHander(ItemHandler handler) {
		this.itemHandler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			View item = findItemAt((int) event.getY());
			if (item != null && item != touchedItem) {
				touchedItem = item;
				if (itemHandler != null) {
					itemHandler.onClick(item);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchedItem = null;
			return true;
		default:
			return true;
		}
	}

	/**
	 * The letter whose row holds y; above the first row the first letter, below the last the
	 * last one.
	 */
	private View findItemAt(int y) {
		int count = getChildCount();
		if (count == 0) {
			return null;
		}
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (y < child.getBottom()) {
				return child;
			}
		}
		return getChildAt(count - 1);
	}
}
