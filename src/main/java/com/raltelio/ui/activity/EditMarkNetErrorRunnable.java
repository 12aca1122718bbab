/*
 * Shows the fixed network-error toast on the edit-mark screen when the rename callback's onError
 * posts it.
 */
package com.raltelio.ui.activity;

import com.ab.util.AbToastUtil;

class EditMarkNetErrorRunnable implements Runnable {

    final EditMarkCallback owner;

    EditMarkNetErrorRunnable(EditMarkCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AbToastUtil.showToast(this.owner.activity, "网络错误");
    }
    
}
