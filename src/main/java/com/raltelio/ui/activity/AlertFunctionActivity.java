/*
 * ActivityBase screen that only supplies the alert_function_activity layout and the function_alert
 * title; its onCreate adds nothing.
 */
package com.raltelio.ui.activity;

import android.os.Bundle;

import com.kuaiyi.quyouhui.R;

public class AlertFunctionActivity extends ActivityBase {

	@Override
	protected int getLayoutId() {
		return R.layout.alert_function_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.function_alert);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
