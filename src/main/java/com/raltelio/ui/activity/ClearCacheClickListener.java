package com.raltelio.ui.activity;

import android.content.DialogInterface;

import com.common.utils.CacheUtils;

class ClearCacheClickListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    ClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity's cacheHandler is passed along, and SettingHandler acts on messages 400 and
        // 401.
        CacheUtils.clearCache(this.activity.getApplicationContext(), this.activity.cacheHandler);
    }
}
