/*
 * Declares a layout that only extends CustomListView and passes context and attributes to its
 * constructor.
 */
package com.raltelio.commonview;

import android.content.Context;
import android.util.AttributeSet;

import com.custom.vg.list.CustomListView;

public class AutoWrapLayout extends CustomListView {

	public AutoWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
