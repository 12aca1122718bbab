/*
 * Blacklist screen that hosts BlacklistFragment and puts an edit text action in the title bar.
 * While the fragment is in edit mode, back leaves edit mode instead of closing the screen.
 */
package com.raltelio.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.ui.fragment.BlacklistFragment;

public class BlacklistActivity extends ActivityBase {
	
	TextView editTv;
	BlacklistFragment blacklistFragment;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.blacklist);
	}

	@Override
	public void onBackPressed() {
		// The label is reset here because leaving edit mode this way does not go through the edit
		// action.
		if(blacklistFragment.isEditMode()){
			blacklistFragment.disableEditMode();
			editTv.setText(R.string.edit);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		editTv = addRightTextAction(getString(R.string.edit));
		
		blacklistFragment = BlacklistFragment.newInstance(new Bundle());
		// A recreated screen keeps the fragment that the fragment manager restored.
		if(savedInstanceState == null){
			getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.fragment_content, blacklistFragment)
			.commit();
		}else{
			// On recreation the fragment built above is discarded. The restored one, found by its
			// container id, is used instead, so the edit-mode checks target the fragment that is
			// actually shown.
			blacklistFragment = (BlacklistFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		}
		
		editTv.setOnClickListener(new BlacklistToggleClickListener(this));
		
	}

	
}
