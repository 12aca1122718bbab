/*
 * Receives changes in the unread message count for the contacts screen. It only logs the new
 * count, and only while the fragment is attached to an activity.
 */
package com.raltelio.im;

import android.util.Log;

import io.rong.imkit.RongIM;

class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener  {

	final ContactsFragment fragment;

	UnreadCountListener(ContactsFragment contactsFragment) {
		super();
		this.fragment = contactsFragment;
	}

	@Override
	public void onMessageIncreased(int count) {
		if (fragment.getActivity() != null) {
			Log.d(fragment.getTag(), fragment.getActivity() + "未读系统消息" + count);
		}

	}

}
