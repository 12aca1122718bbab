/*
 * Extends AbFragment with a no-data view that is built lazily and can replace the contents of
 * rootView. It also hooks a retry click listener onto the refresh image. showNoDataView reuses one
 * view instance across calls.
 */
package com.raltelio.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.fragment.AbFragment;
import com.ab.util.AbViewUtil;
import com.kuaiyi.quyouhui.R;

public class BaseFragment extends AbFragment {

    private View noDataView = null;
    private void createNoDataView() {
        noDataView = LayoutInflater.from(
                getActivity()).inflate(R.layout.init_nodata_view,
                null);
        noDataView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    /**
     * If noDataView is already the first child of rootView, nothing changes. Otherwise every child
     * is removed and the view is built on first use. It is then detached from any earlier parent,
     * so that addView does not throw, and added.
     */
    public void showNoDataView() {
        boolean hasTheView = false;
        if (rootView.getChildCount() > 0) {
            if (noDataView == rootView.getChildAt(0)) {
                hasTheView = true;
            }
        }
        if (!hasTheView) {
            rootView.removeAllViews();
            if (noDataView == null) {
                createNoDataView();
            }
            AbViewUtil.removeSelfFromParent(noDataView);
            rootView.addView(noDataView);
        }
    }
    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // The listener is set on the mRefreshImageView left in place by super.initRefreshView, so
        // it must run after that call.
        mRefreshImageView.setOnClickListener(new BaseFragmentRetryClickListener(this));
    }
}
