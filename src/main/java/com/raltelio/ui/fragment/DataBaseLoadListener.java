/*
 * Adapts the framework's load callback to the data fragment: each onLoad call triggers the
 * fragment's onRetry.
 */
package com.raltelio.ui.fragment;

import com.ab.fragment.AbFragment;

class DataBaseLoadListener implements AbFragment.AbFragmentOnLoadListener{
	
	final DataBaseFragment dataBaseFragment;
	
	DataBaseLoadListener(DataBaseFragment dataBaseFragment)
	{
		this.dataBaseFragment = dataBaseFragment;
	}
	
	@Override
	public void onLoad()
	{
		dataBaseFragment.onRetry();
	}
}
