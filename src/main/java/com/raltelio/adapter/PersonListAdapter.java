/*
 * Fills person_list_item rows from PersonInfo fields. Each row view is inflated once, and its
 * child views are kept in a PersonViewHolder tag. The row is then rebound for whatever position it
 * is reused at.
 */
package com.raltelio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.manager.ImageLoadManager;
import com.raltelio.protocol.community.PersonInfo;
import com.raltelio.session.UserSession;

import java.util.List;

/**
 * User rows: avatar, the remark name when one is set (else the nickname), sex, interests and the
 * follower count.
 */
public class PersonListAdapter extends BaseListAdapter<PersonInfo> {

	public PersonListAdapter(Context context, List<PersonInfo> persons) {
		super(context, persons);
	}

	/**
	 * Replaces the list and redraws.
	 */
	@Override
	public void setItems(List<PersonInfo> persons) {
		super.setItems(persons);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.person_list_item, parent, false);
			holder = new PersonViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.person_avatar_iv);
			holder.name = (TextView) convertView.findViewById(R.id.person_name_tv);
			holder.sex = (TextView) convertView.findViewById(R.id.person_sex_tv);
			holder.interest = (TextView) convertView.findViewById(R.id.person_interest_tv);
			holder.followers = (TextView) convertView.findViewById(R.id.person_followers_tv);
			convertView.setTag(holder);
		} else {
			holder = (PersonViewHolder) convertView.getTag();
		}

		PersonInfo person = getItem(position);
		ImageLoadManager.displayImage(person.mAvatar, holder.avatar);
		// TextUtils.isEmpty treats null and "" alike, so a missing or blank remark name falls back
		// to the nickname.
		holder.name.setText(TextUtils.isEmpty(person.mBackName) ? person.mNickname : person.mBackName);
		holder.sex.setText(UserSession.getSexText(person.mSex));
		holder.interest.setText(person.mInterest);
		// The count is passed as a format argument of the followers_count string, so the wording
		// and where the number sits come from the resources.
		holder.followers.setText(context.getString(R.string.followers_count, person.mFollowers));
		return convertView;
	}

	/**
	 * Holds the row's child views, so they are found once per inflated row rather than on each
	 * bind.
	 */
	static class PersonViewHolder {
		ImageView avatar;
		TextView name;
		TextView sex;
		TextView interest;
		TextView followers;
	}
}
