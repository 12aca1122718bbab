/*
 * Stand-in for the AndBase framework's AbTitleBar: a horizontal bar built in code with a logo
 * (back) image, a title and a container for views on the right.
 */
package com.ab.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbTitleBar extends LinearLayout {

	private final ImageView logoView;
	private final TextView titleTextView;
	private final LinearLayout rightLayout;

	public AbTitleBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));

		logoView = new ImageView(context);
		logoView.setVisibility(GONE);
		// Until a screen sets its own listener, the logo acts as the back button.
		logoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		addView(logoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		titleTextView = new TextView(context);
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTextView.setSingleLine(true);
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		addView(titleTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		rightLayout = new LinearLayout(context);
		rightLayout.setOrientation(HORIZONTAL);
		rightLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(rightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setTitleText(String text) {
		titleTextView.setText(text);
	}

	public void setTitleText(int resId) {
		titleTextView.setText(resId);
	}

	public void setLogo(int resId) {
		logoView.setImageResource(resId);
		logoView.setVisibility(VISIBLE);
	}

	public void setLogoOnClickListener(View.OnClickListener listener) {
		logoView.setOnClickListener(listener);
	}

	public void setTitleBarBackground(int resId) {
		setBackgroundResource(resId);
	}

	/** With the horizontal gravity set to centre, the title is centred in the bar. */
	public void setTitleBarGravity(int titleGravity, int rightGravity) {
		titleTextView.setGravity(titleGravity | Gravity.CENTER_VERTICAL);
		rightLayout.setGravity(rightGravity | Gravity.CENTER_VERTICAL);
	}

	public void setTitleTextMargin(int left, int top, int right, int bottom) {
		LayoutParams params = (LayoutParams) titleTextView.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		titleTextView.setLayoutParams(params);
	}

	public void setTitleBarHeightReal(int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			params.height = height;
		}
		setLayoutParams(params);
	}

	public void setTitleTextRealSize(int size) {
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void addRightView(View view) {
		if (view.getLayoutParams() == null) {
			rightLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			rightLayout.addView(view);
		}
	}

	/** With replace set, the views already on the right are removed first. */
	public void addRightView(View view, boolean replace) {
		if (replace) {
			rightLayout.removeAllViews();
		}
		addRightView(view);
	}

	public ViewGroup getRightLayout() {
		return rightLayout;
	}
}
