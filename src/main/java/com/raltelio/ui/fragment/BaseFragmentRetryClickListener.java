/*
 * Retries a fragment's load on click, but only when a network connection is available.
 */
package com.raltelio.ui.fragment;

import android.view.View;

import com.ab.util.AbAppUtil;

class BaseFragmentRetryClickListener implements View.OnClickListener {
	final BaseFragment baseFragment;

	BaseFragmentRetryClickListener(BaseFragment baseFragment) {
		this.baseFragment = baseFragment;
	}

	@Override
	public void onClick(View v) {
		// 判断网络是否连接
		if (AbAppUtil.isNetworkAvailable(baseFragment.getActivity())) {
			// Offline clicks do nothing, so the current view stays.
			baseFragment.showLoadView();
		}
	}
}
