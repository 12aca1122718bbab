package com.raltelio.ui.activity;

import android.os.Bundle;

import com.kuaiyi.quyouhui.R;
import com.raltelio.ui.fragment.AlertMsgSetFragment;

/**
 * Hosts AlertMsgSetFragment inside the shared fragment_activity layout.
 */
public class AlertMsgSetActivity extends ActivityBase{

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.msg_alert);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fragment gets an empty argument Bundle and is placed in R.id.fragment_content. A
		// recreated screen keeps its restored fragment.
		AlertMsgSetFragment fragment = AlertMsgSetFragment.newInstance(new Bundle());
		if (savedInstanceState == null) {
			getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.fragment_content, fragment)
			.commit();
		}
		
	}

	
}
