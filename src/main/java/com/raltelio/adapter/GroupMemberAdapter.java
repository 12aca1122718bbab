package com.raltelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Group members as check-list rows, the admin marked after the name. In select mode each row has
 * a checkbox; the checked rows give the members (and their ids) to remove.
 */
public class GroupMemberAdapter extends CheckListAdapter<GroupUserInfo> {

	public GroupMemberAdapter(Context context, List<GroupUserInfo> members) {
		super(context, false);
		this.items = members;
	}

	/**
	 * Replaces the members and redraws.
	 */
	public void setMembers(List<GroupUserInfo> members) {
		refreshItems(members);
	}

	public void setSelectMode(boolean selectMode) {
		setCheckable(selectMode);
	}

	/**
	 * Checks or unchecks the row; outside select mode nothing changes.
	 */
	public void toggleSelect(int position) {
		if (isCheckable()) {
			getCheckedItems().put(position, !getCheckedItems().get(position));
			notifyDataSetChanged();
		}
	}

	public void setAllChecked(boolean checked) {
		getCheckedItems().clear();
		if (checked) {
			for (int i = 0; i < getCount(); i++) {
				getCheckedItems().put(i, true);
			}
		}
		notifyDataSetChanged();
	}

	public List<GroupUserInfo> getSelectedMembers() {
		List<GroupUserInfo> selected = new ArrayList<GroupUserInfo>();
		for (int i = 0; i < getCount(); i++) {
			if (getCheckedItems().get(i)) {
				selected.add(getItem(i));
			}
		}
		return selected;
	}

	public ArrayList<String> getSelectedIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (GroupUserInfo member : getSelectedMembers()) {
			ids.add(member.getUserid());
		}
		return ids;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		GroupUserInfo member = getItem(position);
		if (member != null && member.isAdmin()) {
			CheckListViewHolder holder = (CheckListViewHolder) view.getTag();
			holder.title.setText(member.getTitle() + context.getString(R.string.group_admin_mark));
		}
		return view;
	}
}
