/*
 * Code 513 carries a college list. The loading dialog always closes. A non-empty list is shown and
 * copied into the fragment's allColleges cache.
 */
package com.raltelio.ui.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class GetCollegeHandler extends Handler{
	final GetCollegeFragment collegeFragment;
	
	GetCollegeHandler(GetCollegeFragment collegeFragment)
	{
		this.collegeFragment = collegeFragment;
	}
	
	
	@Override
	public void handleMessage(Message message)
	{
		switch(message.what)
		{
		default:
			break;
		case 513:
		{
			collegeFragment.dismissLoadDialog();
			List list = (List)message.obj;
			if (list != null && !list.isEmpty())
			{
				collegeFragment.showColleges(list);
				// Same lock as GetCollegeLoadRunnable, which also clears and refills allColleges.
				synchronized(collegeFragment.allColleges)
				{
					collegeFragment.allColleges.clear();
					collegeFragment.allColleges.addAll(list);
				}
			}
		}
			break;
		}
	}
}
