/*
 * Opens the group detail fragment's editor on click. If the activity has no detail fragment yet, a
 * fixed load-error toast is shown instead, so the click never dereferences null.
 */
package com.raltelio.ui.activity;

import android.view.View;

import com.ab.util.AbToastUtil;

class GroupDetailInfoClickListener implements View.OnClickListener {
    final QuGroupDetailActivity activity;

    GroupDetailInfoClickListener(QuGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.detailFragment != null) {
            this.activity.detailFragment.openEditor();
        } else {
            AbToastUtil.showToast(this.activity, "信息加载错误");
        }
    }
}
