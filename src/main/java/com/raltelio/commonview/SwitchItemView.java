/*
 * A plain TextView subtype for the letters SwitchGroup creates and styles; both constructors only
 * pass their arguments up.
 */
package com.raltelio.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One letter of a SwitchGroup.
 */
public class SwitchItemView extends TextView {

	public SwitchItemView(Context context) {
		super(context);
	}

	public SwitchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
