package com.raltelio.im;

import java.util.ArrayList;
import java.util.List;

class ContactsLoadCallback implements ImDataContext.UserListCallback {

	final ContactsFragment fragment;

	ContactsLoadCallback(ContactsFragment contactsFragment) {
		super();

		this.fragment = contactsFragment;
	}

	// A load that ends after the fragment's view is gone (the user left the screen) is dropped.
	@Override
	public void onEmpty() {
		// Passes a fresh empty list rather than null, so the fragment always receives a list.
		if (fragment.getView() != null) {
			fragment.setItems(new ArrayList<ContactItem>());
		}
	}

	@Override
	public void onLoaded(List<ContactItem> items) {
		if (fragment.getView() != null) {
			fragment.setItems(items);
		}
	}

}
