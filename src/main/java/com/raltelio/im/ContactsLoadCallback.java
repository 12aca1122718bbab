package com.raltelio.im;

import java.util.ArrayList;
import java.util.List;

class ContactsLoadCallback implements ImDataContext.UserListCallback {

	final ContactsFragment fragment;

	ContactsLoadCallback(ContactsFragment contactsFragment) {
		super();

		this.fragment = contactsFragment;
	}
	@Override
	public void onEmpty() {
		// Passes a fresh empty list rather than null, so the fragment always receives a list.
		fragment.setItems(new ArrayList<ContactItem>());
	}

	@Override
	public void onLoaded(List<ContactItem> items) {
		fragment.setItems(items);
	}

}
