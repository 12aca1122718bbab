/*
 * Shows the followed users as a sectioned list with a pinned letter header and a letter bar for
 * jumping to a section. Three fixed entries under ★ lead to system messages, groups and followers,
 * and other rows open a user's detail page. The list starts empty. loadFriends then asks
 * ImDataContext for the follow list with a ContactsLoadCallback bound to this fragment, and it
 * runs again on a user-change broadcast and on return from a detail page. The fields items and
 * adapter are shared by setItems, refreshAdapter and the destroy hooks.
 */
package com.raltelio.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.ContactsAdapter;
import com.raltelio.app.UserChangeBroadcastReceiver;
import com.raltelio.commonview.PinnedHeaderListView;
import com.raltelio.commonview.SwitchGroup;
import com.raltelio.commonview.SwitchItemView;
import com.raltelio.ui.activity.MyFollowersActivity;
import com.raltelio.ui.activity.MyGroupActivity;
import com.raltelio.ui.activity.RaltelioDetailActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextWatcher, SwitchGroup.ItemHandler {
	private static final String TAG = ContactsFragment.class.getSimpleName();
	private PinnedHeaderListView listView;
	private SwitchGroup switchGroup;
	private TextView letterHeader;
	private ContactsReceiver receiver;

	protected ContactsAdapter adapter;

	protected List<ContactItem> items;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.de_list_address, null);
		listView = (PinnedHeaderListView) view
				.findViewById(R.id.de_ui_friend_list);
		switchGroup = (SwitchGroup) view
				.findViewById(R.id.de_ui_friend_message); // A~Z
		LayoutInflater layoutInflater = LayoutInflater
				.from(getActivity());
		listView.setPinnedHeaderView(layoutInflater.inflate(
				R.layout.de_item_friend_index, listView, false));

		letterHeader = ((TextView) listView.getPinnedHeaderView());
		listView.setFastScrollEnabled(false);

		listView.setOnItemClickListener(ContactsFragment.this);
		switchGroup.setItemHander(this);

		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);

		// The receiver is created once and reused if the view is rebuilt, and onDestroy
		// unregisters it.
		if (null == receiver) {
			receiver = new ContactsReceiver();
		}
		UserChangeBroadcastReceiver.registerUserChangeReceiver(getActivity(),
				receiver);

		// Listens for unread-count changes on SYSTEM conversations only.
		RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
				new UnreadCountListener(this),
				Conversation.ConversationType.SYSTEM);

		// Grouping an empty list creates the adapter before loadFriends, so the fixed ★ entries
		// can show at once.
		setItems(new ArrayList<ContactItem>());
		loadFriends();
		return view;
	}

	/**
	 * list must not be null. The first call after a view is built creates the adapter, and later
	 * calls swap the grouped items into the existing one.
	 */
	final void setItems(List<ContactItem> list) {
		list.isEmpty();
		items = groupContacts(list);
		if (adapter == null) {
			adapter = new ContactsAdapter(getActivity(), items);
			listView.setAdapter(adapter);
		} else {
			refreshAdapter();
		}
	}

	/**
	 * Buckets contacts by sort letter, keeping input order within a bucket, then puts the three
	 * fixed entries under ★, replacing any ★ bucket from the input. Output follows
	 * de_search_letters, so a bucket whose letter is not in that array is dropped. E.g. letters B,
	 * A, B give A: [a] and B: [b1, b2], and with A before B in the array the result is a, b1, b2.
	 */
	private ArrayList<ContactItem> groupContacts(List<ContactItem> contactList) {

		String[] searchSections = getResources().getStringArray(
				R.array.de_search_letters);
		HashMap<String, ArrayList<ContactItem>> group = new HashMap<String, ArrayList<ContactItem>>();

		ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();

		for (ContactItem item : contactList) {
			String first = new String(new char[] { item.getSortLetter() });

			if (group.containsKey(first)) {
				ArrayList<ContactItem> itemList = group.get(first);
				itemList.add(item);
			} else {
				ArrayList<ContactItem> itemList = new ArrayList<ContactItem>();
				itemList.add(item);
				group.put(first, itemList);
			}
		}
		ArrayList<ContactItem> uItems = new ArrayList<ContactItem>();
		uItems.add(new ContactItem("★001", "系统消息",
				"drawable://" + R.drawable.contact_system_message));

		uItems.add(new ContactItem("★002", "我的群组",
				"drawable://" + R.drawable.contact_my_groups));
		uItems.add(new ContactItem("★003", "我的粉丝",
				"drawable://" + R.drawable.contact_my_followers));
		group.put("★", uItems);

		for (int i = 0; i < searchSections.length; i++) {
			ArrayList<ContactItem> items = group.get(searchSections[i]);
			if (items != null) {
				contacts.addAll(items);
			}
		}

		return contacts;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Nulling the adapter makes the next onCreateView build a new one for the new ListView.
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (null != receiver) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (view instanceof SwitchItemView) {
			SwitchItemView switchItem = (SwitchItemView) view;
			CharSequence itemText = switchItem.getText();
			// The letter's text is matched against the adapter's sections. The first match scrolls
			// there, and no match leaves the list as it is.
			if (adapter != null && adapter.getSectionIndexer() != null) {
				Object[] searchSections = adapter.getSectionIndexer().getSections();
				int length = searchSections.length;
				for (int i = 0; i < length; i++) {
					if (itemText.equals(searchSections[i])) {
						int position = adapter.getPositionForSection(i);
						// List positions count header views, so the section's position is shifted
						// by the header count.
						listView.setSelection(position
								+ listView.getHeaderViewsCount());
						return;
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Object tag = view.getTag();
		Log.e(TAG, "--------fragment----onItemClick------------");
		if ((tag != null)
				&& ((tag instanceof ContactsAdapter.ViewHolder))) {
			ContactsAdapter.ViewHolder holder = (ContactsAdapter.ViewHolder) tag;
			String user_id = holder.item.getUserId();

			// The fixed ids open the system-message list, my groups or my followers, and any other
			// id opens the detail page.
			if (user_id == "★001") {

				RongIM.getInstance().startSubConversationList(getActivity(),
						Conversation.ConversationType.SYSTEM);
				return;
			}
			if (user_id == "★002") {
				Intent intent = new Intent(getActivity(), MyGroupActivity.class);
				getActivity().startActivity(intent);
				return;
			}
			if (user_id == "★003") {
				Intent intent = new Intent(getActivity(),
						MyFollowersActivity.class);
				getActivity().startActivity(intent);
				return;
			}
			Intent intent = RaltelioDetailActivity.createIntent(getActivity(), user_id,
					holder.item.getNickname());
			intent.putExtra("PERSONAL", holder.item.getUserId());
			// Returning from the detail page reloads the list (onActivityResult, request code 20).
			startActivityForResult(intent, 20);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	private void refreshAdapter() {
		// Hands the current items to the adapter, then notifies it so the list redraws.
		adapter.updateItems(items);
		adapter.notifyDataSetChanged();
	}

	private void loadFriends() {
		// ImDataContext, set up by ImEventHandler.init, loads the people I follow.
		if (ImDataContext.getInstance() != null) {
			// When ImDataContext is not set up, nothing loads and the list keeps what it shows.
			ImDataContext.getInstance().loadFocusList(
					new ContactsLoadCallback(this));
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code reloads the list, including a cancelled return.
		if (requestCode == 20) {
			loadFriends();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class ContactsReceiver extends UserChangeBroadcastReceiver {

		@Override
		public void onUserChanged() {
			loadFriends();
		}
	}
}
