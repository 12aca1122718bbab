/*
 * Shows another user's profile details. newInstance stores the target user id in the fragment
 * arguments, onCreate reads it back, and onResume requests the details while none have loaded. The
 * sender is built once with RaltelioDetailInfoCallback, which receives this fragment. showData
 * fills the text fields, builds the photo grid from pipe-separated URLs and the interest tags from
 * space-separated text. When the host is RaltelioDetailActivity, showData also passes it the
 * follow and block flags. Tapping a photo opens ShowImageActivity at that position.
 */
package com.raltelio.ui.fragment;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.GroupAvatarAdapter;
import com.raltelio.adapter.InterestAdapter;
import com.raltelio.commonview.AutoWrapLayout;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.GetUserDetailInfoRequestData;
import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.raltelio.protocol.community.UserInfo;
import com.raltelio.session.UserSession;
import com.raltelio.ui.activity.RaltelioDetailActivity;
import com.raltelio.ui.activity.ShowImageActivity;
import com.cymevel.network.protocol.ProtocolCallback;

import java.util.ArrayList;

public class RaltelioDetailFragment extends DataBaseFragment implements OnItemClickListener{
	
	View rootView;
	TextView quIdView;
	TextView sexView;
	TextView birthdayView;
	TextView hometownView;
	TextView affectiveView;
	TextView signatureView;
	TextView collegeView;
	TextView schoolView;
	TextView educationView;
	TextView enrollmentView;
	GridView photoGrid;
	AutoWrapLayout interestLayout;
	InterestAdapter interestAdapter;

	UserInfo user;
	String targetUserId;
	RequestSender requestSender;
	ArrayList<String> photoUrls;
	@Override
	boolean showData() {
		FragmentActivity activity = getActivity();
		// Does nothing until both the host activity and the loaded user are present.
		if(activity != null && user != null){
			if(activity instanceof RaltelioDetailActivity){
				//更新关注按钮的状态
				RaltelioDetailActivity raltelioDetailActivity = (RaltelioDetailActivity) activity;
				// Only the exact string "1" counts as true; any other value means not followed or
				// not blocked.
				boolean isFocus = user.getmIsFollow().equals("1");
				boolean isMask = user.getmIsBlack().equals("1");
				raltelioDetailActivity.setRelation(isFocus, isMask);	
			}
			showContentView();
			quIdView.setText(user.getmUserid());
			sexView.setText(UserSession.getSexText(user.getmSex()));
			birthdayView.setText(user.getmBirthday());
			hometownView.setText(user.getmAddress());
			affectiveView.setText(UserSession.getAffectivestateText(user.getmAffectivestate()));
			signatureView.setText(user.getmSignature());
			collegeView.setText(user.getCollegename());
			schoolView.setText(user.getSchoolname());
			educationView.setText(UserSession.getEducationText(user.getmEducation()));
			enrollmentView.setText(user.getmEnrollment());
			photoUrls = new ArrayList<String>();
			String temp = user.getmHeadimgs();
			// Splits on a literal pipe (escaped, since split takes a regex), and empty pieces are
			// dropped. For example, "a.jpg||b.jpg|" yields [a.jpg, b.jpg].
			String[] split = temp.split("\\|");
			System.out.println(split);
			for(String str:split){
				if(!TextUtils.isEmpty(str)){
					photoUrls.add(str);
				}
			}
			GroupAvatarAdapter groupAvatarAdapter = new GroupAvatarAdapter(getActivity(), photoUrls);
			this.photoGrid.setAdapter(groupAvatarAdapter);
			// Split on single spaces; unlike the photos, empty pieces are kept, so "a  b" gives
			// three tags with an empty middle one.
			String[] interests = user.getmInterest().split(" ");
			ArrayList<String> list = new ArrayList<String>();
			for(String interest : interests){
				list.add(interest);
			}
			// A new adapter is made on each showData, so reloading replaces the tags rather than
			// appending to them.
			interestAdapter = new InterestAdapter(getActivity(), list);
			interestLayout.setAdapter(interestAdapter);
		}
		return false;
	}
	@Override
	void onRefreshComplete() {
		
	}
	@Override
	boolean onEmptyData() {
		// Always reports empty.
		return true;
	}
	@Override
	public void onRetry() {
		requestDetail();
	}
	public static RaltelioDetailFragment newInstance(String userid) {
	    RaltelioDetailFragment f = new RaltelioDetailFragment();	    
	    Bundle args = new Bundle();
	    // Stored in the arguments rather than a field, because Fragment arguments are kept when
	    // the system recreates the fragment.
	    args.putString("userid", userid);
	    f.setArguments(args);
	    return f;
	}
	public void requestDetail(){
		// Built once with the target user id; later calls, including retries, restart the same
		// request.
		if(requestSender == null){
			GetUserDetailInfoRequestData requestData = new GetUserDetailInfoRequestData(targetUserId, sessionId);
			GetUserDetailInfoResponseData responseData = new GetUserDetailInfoResponseData();
			ProtocolCallback callback = new RaltelioDetailInfoCallback(this);
			requestSender = new RequestSender(getActivity(), requestData, responseData, callback);	
		}
		requestSender.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here so the id is set before onResume issues the first request.
		targetUserId = getArguments().getString("userid");
	}
	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.raltelio_detail_fragment, null);
		quIdView = (TextView) rootView.findViewById(R.id.qu_id_tv);
		sexView = (TextView) rootView.findViewById(R.id.sex_tv);
		birthdayView = (TextView) rootView.findViewById(R.id.birthday_tv);
		hometownView = (TextView) rootView.findViewById(R.id.hometown_tv);
		affectiveView = (TextView) rootView.findViewById(R.id.affectivestate_tv);
		signatureView = (TextView) rootView.findViewById(R.id.signature_tv);
		collegeView = (TextView) rootView.findViewById(R.id.college_tv);
		schoolView = (TextView) rootView.findViewById(R.id.school_tv);
		educationView = (TextView) rootView.findViewById(R.id.education_tv);
		enrollmentView = (TextView) rootView.findViewById(R.id.enrollment_tv);
		photoGrid = (GridView) rootView.findViewById(R.id.head_view_group);
		// The selector is transparent, so the grid shows no selection highlight.
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoGrid.setOnItemClickListener(this);
		interestLayout = (AutoWrapLayout) rootView.findViewById(R.id.interest_view);
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid adapter was built from this same list, so position indexes straight into it.
		if(photoUrls != null && !photoUrls.isEmpty()){
			Intent intent = ShowImageActivity.createIntent(getActivity(), photoUrls, position);
			getActivity().startActivity(intent);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetches only while nothing has loaded, so returning to the screen does not refetch.
		if (user == null) {
			requestDetail();
		}
	}
}
