/*
 * Stand-in for the AndBase framework's AbFragment: a support Fragment whose view is a frame
 * holding the subclass's content view, a loading view and a refresh (retry) view, one shown at a
 * time.
 */
package com.ab.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;

public class AbFragment extends Fragment {

	/** Told when the loading view is shown, so the fragment can (re)load its data. */
	public interface AbFragmentOnLoadListener {
		void onLoad();
	}

	/** Holds the content, loading and refresh views. */
	protected ViewGroup rootView;
	/** The retry image of the refresh view. */
	protected View mRefreshImageView;

	private View contentView;
	private LinearLayout loadView;
	private ImageView loadImageView;
	private TextView loadTextView;
	private LinearLayout refreshView;
	private TextView refreshTextView;

	private int loadDrawable;
	private String loadMessage = "正在加载...";
	private int refreshDrawable;
	private String refreshMessage = "加载失败，点击重试";
	private int textColor = Color.GRAY;
	private int textSize = 16;
	private AbFragmentOnLoadListener onLoadListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = new FrameLayout(getActivity());
		setResource();
		contentView = onCreateContentView(inflater, container, savedInstanceState);
		initLoadView();
		initRefreshView();
		showContentView();
		return rootView;
	}

	/** The fragment's own view; subclasses override it. */
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** Called before the loading and refresh views are built; subclasses style them here. */
	public void setResource() {
	}

	private void initLoadView() {
		loadView = newStateLayout();
		loadImageView = new ImageView(getActivity());
		loadView.addView(loadImageView);
		loadTextView = new TextView(getActivity());
		loadView.addView(loadTextView);
		applyResources();
	}

	public void initRefreshView() {
		refreshView = newStateLayout();
		ImageView imageView = new ImageView(getActivity());
		refreshView.addView(imageView);
		mRefreshImageView = imageView;
		refreshTextView = new TextView(getActivity());
		refreshView.addView(refreshTextView);
		applyResources();
	}

	private LinearLayout newStateLayout() {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return layout;
	}

	private void applyResources() {
		if (loadImageView != null) {
			if (loadDrawable != 0) {
				loadImageView.setImageResource(loadDrawable);
			}
			styleText(loadTextView, loadMessage);
		}
		if (mRefreshImageView instanceof ImageView) {
			if (refreshDrawable != 0) {
				((ImageView) mRefreshImageView).setImageResource(refreshDrawable);
			}
		}
		if (refreshTextView != null) {
			styleText(refreshTextView, refreshMessage);
		}
	}

	private void styleText(TextView textView, String text) {
		textView.setText(text);
		textView.setTextColor(textColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	/** Shows the loading view and tells the load listener. */
	public void showLoadView() {
		show(loadView);
		if (onLoadListener != null) {
			onLoadListener.onLoad();
		}
	}

	public void showContentView() {
		show(contentView);
	}

	public void showRefreshView() {
		show(refreshView);
	}

	/** Puts the three views back into rootView if something else replaced them, and shows one. */
	private void show(View shown) {
		if (rootView == null) {
			return;
		}
		View[] views = {contentView, loadView, refreshView};
		int index = 0;
		boolean inPlace = true;
		for (View view : views) {
			if (view != null) {
				if (rootView.getChildAt(index) != view) {
					inPlace = false;
				}
				index++;
			}
		}
		if (!inPlace || rootView.getChildCount() != index) {
			rootView.removeAllViews();
			for (View view : views) {
				if (view != null) {
					AbViewUtil.removeSelfFromParent(view);
					rootView.addView(view);
				}
			}
		}
		for (View view : views) {
			if (view != null) {
				view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
			}
		}
	}

	public void setLoadDrawable(int resId) {
		loadDrawable = resId;
		applyResources();
	}

	public void setLoadMessage(String message) {
		loadMessage = message;
		applyResources();
	}

	public void setRefreshDrawable(int resId) {
		refreshDrawable = resId;
		applyResources();
	}

	public void setRefreshMessage(String message) {
		refreshMessage = message;
		applyResources();
	}

	public void setTextColor(int color) {
		textColor = color;
		applyResources();
	}

	/** Size in sp. */
	public void setTextSize(int size) {
		textSize = size;
		applyResources();
	}

	public void setAbFragmentOnLoadListener(AbFragmentOnLoadListener listener) {
		onLoadListener = listener;
	}
}
