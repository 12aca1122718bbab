/*
 * Maps message codes to view changes on a data fragment. Codes pick the content, no-data, refresh
 * or loading view, end a refresh, show toasts, log out, or hand the payload to handleData. Codes
 * not listed fall to default and are ignored.
 */
package com.raltelio.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;

class DataBaseHandler extends Handler{
	final DataBaseFragment dataBaseFragment;
	
	DataBaseHandler(DataBaseFragment dataBaseFragment)
	{
		this.dataBaseFragment = dataBaseFragment;
	}
	@Override
	public void handleMessage(Message message)
	{
		// Once the fragment has no activity, toasts and view changes have no context, so late
		// messages are dropped here.
		if (dataBaseFragment.getActivity() == null)
			return;
		switch (message.what)
		{
		default:
			break;
		case 2:
			dataBaseFragment.showContentView();
			break;
		case 4:
			dataBaseFragment.showNoDataView();
			break;
		case 5:
			dataBaseFragment.showRefreshView();
			break;
		case 71:
			AbToastUtil.showToast(dataBaseFragment.getActivity(), (String) message.obj);
			break;
		case 99:
			AbToastUtil.showToast(dataBaseFragment.getActivity(),"登录异常，请重新登录");
			dataBaseFragment.logout();
			break;
		case 100:
			if(dataBaseFragment.onEmptyData()){
				dataBaseFragment.showNoDataView();
			}
			break;
		case 200:
			// Code 200 shows the no-data view only when showData returns true.
			if(dataBaseFragment.showData()){
				dataBaseFragment.showNoDataView();
			}
			break;
		case 3:
			dataBaseFragment.onRefreshComplete();
			break;
		case 400:
			// The refresh view replaces the screen only in the empty state; the network toast is
			// shown either way.
			if(dataBaseFragment.isEmptyState())
				dataBaseFragment.showRefreshView();
			AbToastUtil.showToast(dataBaseFragment.getActivity(),"网络异常，请检查网络连接");
			break;
		case 999:
			dataBaseFragment.handleData(message.obj);
			break;
		case 1:
			dataBaseFragment.showLoadView();
			break;
		}
	}	
}
