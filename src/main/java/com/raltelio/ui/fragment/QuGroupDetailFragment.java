/*
 * Shows the details of one group: id, place, intro, creation time, level, head images, leader and
 * up to five member avatars. newInstance puts the group id and user count into the arguments, and
 * onCreate reads them back. onResume requests the detail while none is held. showData fills the
 * views from detail and, when hosted by QuGroupDetailActivity, passes it the owner, membership,
 * verification and name values. Taps open the member list (112), the leader's profile (111) or the
 * editor (113). Any screen that returns OK triggers a new request.
 */
package com.raltelio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltelio.adapter.GroupAvatarAdapter;
import com.raltelio.helper.CommonUtils;
import com.raltelio.helper.RequestSender;
import com.raltelio.manager.ImageLoadManager;
import com.raltelio.protocol.community.GetGroupDetailRequestData;
import com.raltelio.protocol.community.GetGroupDetailResponseData;
import com.raltelio.protocol.community.GroupDetailInfo;
import com.raltelio.protocol.community.GroupUserInfo;
import com.raltelio.ui.activity.GroupEditActivity;
import com.raltelio.ui.activity.GroupMemberListActivity;
import com.raltelio.ui.activity.QuGroupDetailActivity;
import com.raltelio.ui.activity.RaltelioDetailActivity;
import com.raltelio.ui.activity.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;

public class QuGroupDetailFragment extends DataBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	TextView createTimeText;
	TextView groupIdText;
	TextView placeText;
	TextView introText;
	TextView userCountText;
	TextView levelText;
	TextView leaderNameText;
	ImageView leaderIcon;
	GridView headGrid;

	String groupId;
	/**
	 * Null until a detail is held; onResume, showData and onClick all check this.
	 */
	GroupDetailInfo detail = null;
	/**
	 * Member whose user id matches the group's admin id; it is set by showData and used for the
	 * leader click.
	 */
	GroupUserInfo leader = null;
	String userCount;
	View rootView = null;

	RequestSender requestTask;

	View membersLayout;
	View levelLayout;
	View placeLayout;
	View leaderLayout;
	private DisplayImageOptions imageOptions;
	/**
	 * Head image urls taken from detail, which onItemClick indexes by grid position.
	 */
	ArrayList<String> imageUrls;
	/**
	 * The five avatar slots that show the first members.
	 */
	int[] memberIds = new int[] { R.id.member_1, R.id.member_2, R.id.member_3,
			R.id.member_4, R.id.member_5 };

	/**
	 * The values travel in the arguments bundle under "groupid" and "userCount", the keys onCreate
	 * reads.
	 */
	public static QuGroupDetailFragment newInstance(String groupId,
			String userCount) {
		QuGroupDetailFragment f = new QuGroupDetailFragment();

		Bundle args = new Bundle();
		args.putString("groupid", groupId);
		args.putString("userCount", userCount);
		f.setArguments(args);
		return f;
	}

	@Override
	boolean showData() {
		// Nothing is shown until both a host activity and a detail exist.
		FragmentActivity activity = getActivity();
		if (activity != null && detail != null) {
			if (activity instanceof QuGroupDetailActivity) {
				((QuGroupDetailActivity) activity).checkOwner(detail
						.getmAdminid());
				((QuGroupDetailActivity) activity).setMember(detail
						.getmIsInGroup().equals("1"));
				((QuGroupDetailActivity) activity).setNeedsVerify(detail
						.getVerify().equals("1"));
				((QuGroupDetailActivity) activity).setGroupName(detail
						.getmGroupname());
			}
			showContentView();
			groupIdText.setText(detail.getmId());
			placeText.setText(detail.getmCollegename());
			introText.setText(detail.getmGroupdesc());
			createTimeText.setText(CommonUtils.formatTimestamp(detail
					.getmAddtime()));
			levelText.setText(detail.getLevelText());

			imageUrls = new ArrayList<String>();
			String headImgUrl = detail.getmHeadimgs();
			// Head image urls are separated by '|'. Empty pieces are dropped, so "a|b||c" yields
			// a, b and c.
			String[] imgUrls = headImgUrl.split("\\|");
			for (String url : imgUrls) {
				if (!TextUtils.isEmpty(url)) {
					imageUrls.add(url);
				}
			}
			GroupAvatarAdapter adapter = new GroupAvatarAdapter(getActivity(),
					imageUrls);
			headGrid.setAdapter(adapter);

			List<GroupUserInfo> members = detail.getmGroupUserInfoes();
			for (GroupUserInfo info : members) {
				// The loop does not stop at a match, so if several members carry the admin id, the
				// last one becomes the leader. When detail has no admin icon url, it is filled
				// from the leader, so openEditor later passes a complete detail.
				if (info.getUserid().equals(detail.mAdminid)) {
					leaderNameText.setText(info.getNickname());
					ImageLoader.getInstance().displayImage(info.getAvatar(),
							leaderIcon, imageOptions);
					leader = info;
					if (detail.getmAdminiconurl() == null) {
						detail.setmAdminiconurl(leader.getAvatar());
						detail.setmAdminname(leader.getNickname());
					}
				}
			}

			int memSize = members.size();
			int idSize = memberIds.length;
			// Fills the five slots in member order and hides the rest. With three members, slots 0
			// to 2 show avatars and slots 3 and 4 are gone.
			for (int i = 0; i < idSize; i++) {
				if (i < memSize) {
					ImageLoader.getInstance().displayImage(
							members.get(i).getAvatar(),
							(ImageView) rootView.findViewById(memberIds[i]),
							imageOptions);
					rootView.findViewById(memberIds[i]).setVisibility(
							View.VISIBLE);
				} else {
					rootView.findViewById(memberIds[i]).setVisibility(View.GONE);
				}
			}

			return false;
		}
		return false;
	}

	@Override
	void onRefreshComplete() {
		showRefreshView();
	}

	@Override
	boolean onEmptyData() {
		return true;
	}

	@Override
	void onRetry() {
		reload();
	}

	/**
	 * Result code 113; onActivityResult reloads on any OK result regardless of the code.
	 */
	public void openEditor() {
		Intent intent = GroupEditActivity.newIntent(getActivity(), detail);
		startActivityForResult(intent, 113);
	}

	public void requestDetail() {
		// Built once, with the groupId and sessionId current at the first call. Later calls resend
		// that same request.
		if (requestTask == null) {
			GetGroupDetailRequestData request = new GetGroupDetailRequestData(
					groupId, sessionId);
			GetGroupDetailResponseData response = new GetGroupDetailResponseData();
			requestTask = new RequestSender(getActivity(), request, response,
					new QuGroupDetailCallback(this));
		}
		requestTask.start();
	}

	public void reload() {
		requestDetail();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child screen that returns OK causes a reload, whatever the request code.
		if (resultCode == Activity.RESULT_OK) {
			requestDetail();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until a detail is held. The leader's profile opens only when showData
		// found a leader.
		if (detail != null) {
			switch (v.getId()) {
			case R.id.members_layout:
				Intent intent = GroupMemberListActivity.newIntent(
						getActivity(), detail);
				startActivityForResult(intent, 112);
				break;
			case R.id.group_leader_layout:
				if (leader != null) {
					startActivityForResult(
							RaltelioDetailActivity.createIntent(getActivity(),
									leader.getUserid(), leader.getNickname()),
							111);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = getArguments().getString("groupid");
		userCount = getArguments().getString("userCount");

		imageOptions = ImageLoadManager.getRoundedOptions();

	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.qugroup_detail_fragment, null);
		groupIdText = (TextView) rootView.findViewById(R.id.qu_id_tv);
		placeText = (TextView) rootView.findViewById(R.id.group_place_tv);
		introText = (TextView) rootView.findViewById(R.id.group_intro_tv);
		createTimeText = (TextView) rootView.findViewById(R.id.creat_time_tv);
		leaderNameText = (TextView) rootView
				.findViewById(R.id.group_leader_name_tv);
		leaderIcon = (ImageView) rootView.findViewById(R.id.group_leader_icon);
		userCountText = (TextView) rootView.findViewById(R.id.usercount_tv);
		// The count comes from the arguments, so it is shown before the detail arrives.
		userCountText.setText(userCount);
		levelText = (TextView) rootView.findViewById(R.id.group_level_tv);
		membersLayout = rootView.findViewById(R.id.members_layout);
		levelLayout = rootView.findViewById(R.id.group_level_layout);
		placeLayout = rootView.findViewById(R.id.place_layout);
		leaderLayout = rootView.findViewById(R.id.group_leader_layout);
		leaderLayout.setOnClickListener(this);
		membersLayout.setOnClickListener(this);
		headGrid = (GridView) rootView.findViewById(R.id.head_view_group);
		// The selector is transparent, so tapped head images get no highlight.
		headGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		headGrid.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid positions index imageUrls directly, since the adapter was built from that list.
		if (imageUrls != null && !imageUrls.isEmpty()) {
			Intent intent = ShowImageActivity.createIntent(getActivity(), imageUrls,
					position);
			getActivity().startActivity(intent);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume without a detail triggers a request; later refreshes come from
		// onActivityResult or onRetry.
		if (detail == null) {
			requestDetail();
		}
	}
}
