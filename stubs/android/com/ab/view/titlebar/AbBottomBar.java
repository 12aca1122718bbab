/*
 * Stand-in for the AndBase framework's AbBottomBar: a bar below the content that stays hidden
 * until a layout is set into it.
 */
package com.ab.view.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class AbBottomBar extends LinearLayout {

	public AbBottomBar(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setVisibility(GONE);
	}

	public void setBottomView(int layoutResId) {
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
		setVisibility(VISIBLE);
	}
}
