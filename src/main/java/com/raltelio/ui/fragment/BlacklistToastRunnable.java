/*
 * Holds one message and, when run, shows it as a toast against the blacklist fragment's activity;
 * the text is fixed at construction.
 */
package com.raltelio.ui.fragment;

import com.ab.util.AbToastUtil;

class BlacklistToastRunnable implements Runnable
{
	final BlacklistFragment blacklistFragment;
	private final String message;
	
	
	
	
	BlacklistToastRunnable(BlacklistFragment blacklistFragment, String message)
	{
		this.blacklistFragment = blacklistFragment;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		AbToastUtil.showToast(blacklistFragment.getActivity(), message);
	}
}
