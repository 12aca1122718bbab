/*
 * Builds a title bar as a RelativeLayout with three LinearLayout slots pinned left, centre and
 * right. Every constructor creates these slots in initViews and fills the bar with the theme_base
 * colour. The left image, right image and title text view are created on first use and kept in
 * fields, so later calls reuse the same view and layout params. Callers add their own views to the
 * centre and right slots, set the bar height and can open a popup with a transparent background
 * under an anchor view.
 */
package com.raltelio.commonview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.kuaiyi.quyouhui.R;

public class DefultTiltleBar extends RelativeLayout {

	/**
	 * Set in initViews and used to create the views that are made on first use.
	 */
	Context context;

	LinearLayout leftContainer;

	LinearLayout centerContainer;

	LinearLayout rightContainer;

	// images
	ImageView leftImage;
	/**
	 * Kept so that setLeftImageMargin can change the margins after the image has been added.
	 */
	LinearLayout.LayoutParams leftImageParams;

	ImageView rightImage;
	LinearLayout.LayoutParams rightImageParams;

	TextView titleView;

	RelativeLayout.LayoutParams leftParams;
	RelativeLayout.LayoutParams centerParams;
	RelativeLayout.LayoutParams rightParams;

	public DefultTiltleBar(Context context) {
		super(context);
		initViews(context);
	}

	public DefultTiltleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public DefultTiltleBar(Context context, AttributeSet attrs, int flag) {
		super(context, attrs, flag);
		initViews(context);
	}

	// =========================================================================================================
	// METHODS
	// =========================================================================================================

	public ImageView setLeftImageResource(int resId) {
		// The image is created on first call, so the returned view is never null; repeated calls
		// only change its drawable.
		if (leftImage == null)
			ensureLeftImage();
		leftImage.setImageResource(resId);
		return leftImage;
	}

	public void ensureLeftImage() {

		// The view is added to leftContainer only while leftImage is null, so repeated calls never
		// add a second image.
		if (leftImage == null) {
			leftImage = new ImageView(context);
			leftImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			leftContainer.addView(leftImage, leftImageParams);
		}
	}

	/**
	 * Every constructor calls this before anything else, because the container fields it creates
	 * are used without null checks elsewhere.
	 */
	void initViews(Context context) {

		this.context = context;

		leftContainer = new LinearLayout(context);
		leftContainer.setId(8880001);
		leftContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		centerContainer = new LinearLayout(context);
		centerContainer.setId(8880002);
		centerContainer.setGravity(Gravity.CENTER);

		rightContainer = new LinearLayout(context);
		rightContainer.setId(8880003);
		rightContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		// layout params
		leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		// RelativeLayout.TRUE switches the alignment rule on.
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		// The centre slot is centred on the full bar width, whatever the widths of the side slots
		// are.
		centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		// 添加左中右视图
		addView(centerContainer, centerParams);
		// The centre slot is added first, so the left and right slots are drawn above it where
		// they overlap.
		addView(leftContainer, leftParams);
		addView(rightContainer, rightParams);

		setBackgroundColor(this.context.getResources().getColor(
				R.color.theme_base));

	}

	public void addRightView(View view) {
		rightContainer.addView(view);
	}

	/**
	 * Holds only the most recent popup; each call to showPopup replaces it with a new one.
	 */
	private PopupWindow popupWindow;

	public void showPopup(View anchor, View popView, boolean fitAnchorWidth) {
		AbViewUtil.measureView(popView);
		// The popup width is the larger of the anchor's and popView's measured widths, plus 10
		// when fitAnchorWidth is true. For example, an anchor of 120 and a popView of 150 give
		// 160.
		int width = anchor.getMeasuredWidth();
		// With a bar of 96 and an anchor of 48 centred in it, top is 24. The drop-down then starts
		// 26 pixels below the anchor's bottom, which is 2 pixels below the bar.
		int top = (getMeasuredHeight() - anchor.getMeasuredHeight()) / 2;

		if (popView.getMeasuredWidth() > anchor.getMeasuredWidth()) {
			width = popView.getMeasuredWidth();
		}
		if (fitAnchorWidth) {
			popupWindow = new PopupWindow(popView, width + 10,
					LayoutParams.WRAP_CONTENT, true);
		} else {
			popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The transparent drawable gives the window a background without covering popView's own
		// look.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAsDropDown(anchor, 0, top + 2);

	}

	public ImageView setRightImageResource(int resId) {
		// Works like setLeftImageResource, but creates the image in rightContainer, after any
		// views already added there.
		if (rightImage == null)
			ensureRightImage();
		rightImage.setImageResource(resId);
		return rightImage;
	}

	public void ensureRightImage() {
		if (rightImage == null) {
			rightImage = new ImageView(context);
			rightImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rightContainer.addView(rightImage, rightImageParams);
		}
	}

	public void addCenterView(View middle) {
		centerContainer.addView(middle);
	}

	public void setLeftImageMargin(int left, int top, int right, int bottom) {
		if (leftImage == null)
			ensureLeftImage();
		// The stored params are edited in place, so the margins apply when leftContainer next lays
		// out.
		leftImageParams.setMargins(left, top, right, bottom);
	}

	public void setRightImageMargin(int left, int top, int right, int bottom) {
		if (rightImage == null)
			ensureRightImage();
		rightImageParams.setMargins(left, top, right, bottom);
	}

	public void setTitle(String value) {
		// The first call creates a white title sized in pixels from text_32 and appends it to
		// centerContainer. Later calls only change the text.
		if (titleView == null) {
			titleView = new TextView(context);
			float textSize = getResources().getDimension(R.dimen.text_32);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			int color = getResources().getColor(R.color.white);
			titleView.setTextColor(color);
			centerContainer.addView(titleView);
		}
		titleView.setText(value);
	}

	public void setTitleBarHeight(int height) {
		// The bar must already have layout params, for example from its parent. The height goes
		// through AbViewUtil.scaleValue before use.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.height = AbViewUtil.scaleValue(context, height);
		setLayoutParams(layoutParams);
	}

	public void setTitleColor(int textColor) {
		// This setter and the next two do nothing until setTitle has created the title view.
		if (titleView != null) {
			titleView.setTextColor(textColor);
		}
	}

	public void setTitleSize(float size) {
		if (titleView != null) {
			// This one-argument setTextSize uses sp units, while setTitle sets the size in pixels.
			titleView.setTextSize(size);
		}
	}

	public void setTitleTextAppearance(int resid) {
		if (titleView != null) {
			titleView.setTextAppearance(context, resid);
		}
	}

	public void setViewDropDown(View view, View popView) {
		// With a null popView no listener is set. Otherwise a click on view goes to a
		// TitleBarClickListener that is built with this bar, view and popView.
		if (popView != null) {
			view.setOnClickListener(new TitleBarClickListener(this, view, popView));
		}
	}
}
