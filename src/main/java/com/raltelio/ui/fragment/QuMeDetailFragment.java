/*
 * Shows a read-only profile for one user, taken from the "userid" argument or, if that is empty,
 * from the session's own user. onCreateContentView binds the views, registers with the shared
 * UserDataManager and asks it to load the user. Manager results come back through onUserResult and
 * are reposted to a handler. showData later reads the manager's cached User and fills the text
 * views, the interest tags and the avatar grid. Tapping an avatar opens the image viewer on the
 * same URL list, and onDestroy unregisters the listener.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.GroupAvatarAdapter;
import com.raltelio.adapter.InterestAdapter;
import com.raltelio.bean.User;
import com.raltelio.commonview.AutoWrapLayout;
import com.raltelio.manager.UserDataManager;
import com.raltelio.manager.UserDataManager.UserListener;
import com.raltelio.session.UserSession;
import com.raltelio.ui.activity.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;

public class QuMeDetailFragment extends DataBaseFragment implements AdapterView.OnItemClickListener, UserListener {
	
    /**
     * Receives the messages built by postMessage from manager callbacks.
     */
    private Handler handler = new QuMeDetailHandler(this);
	
	UserDataManager userManager;
	View contentView;
	String userId;
    User user;
    TextView quIdView;
    TextView sexView;
    TextView birthdayView;
    TextView hometownView;
    TextView affectiveStateView;
    TextView signatureView;
    TextView collegeView;
    TextView schoolView;
    TextView educationView;
    TextView enrollmentView;
    GridView headGrid;
    AutoWrapLayout interestLayout;
    GroupAvatarAdapter headAdapter;
    InterestAdapter interestAdapter;
    /**
     * Stays null until showHeadImages runs with a loaded user; the avatar grid and the image
     * viewer share this list.
     */
    ArrayList<String> imageUrls = null;
	
    /**
     * create an instance of QuMeDetailFragment
     * @param args arguments carrying the userid
     */
    public static QuMeDetailFragment newInstance(Bundle args) {
    	QuMeDetailFragment instance = new QuMeDetailFragment();
    	instance.setArguments(args);
        return instance;
    }
    
    /**
     * The manager's message code becomes what, the result code goes into arg1 and the payload into
     * obj.
     */
    private void postMessage(int what, int result, Object obj) {
        Message message = handler.obtainMessage(what);
        message.arg1 = result;
        message.obj = obj;
        message.sendToTarget();
    }
    
    /**
     * A null or empty string leaves the previous items in place; otherwise items are split on
     * single spaces, so "a b" gives two tags.
     */
    private void showInterests(String interest) {
    	if (!TextUtils.isEmpty(interest)) {
    		List<String> interests = StringUtils.split(interest, " ");
    		interestAdapter.setItems(interests);
    	}
    }
    
    /**
     * Builds the URL list from the user's avatars and gives the same list to the grid adapter.
     */
    private void showHeadImages() {
        if (this.user != null) {
            this.imageUrls = UserSession.getAvatarList(this.user);
            headAdapter.setImageUrls(this.imageUrls);
        }
    }
    
    
    
    
    
    @Override
    boolean showData() {
    	// Reads whatever User the manager has cached for userId; when none is cached all views
    	// keep their current text.
    	user = userManager.getUser(userId);
    	if (user != null) {
    		quIdView.setText(user.getUserid());
    		sexView.setText(UserSession.getSexText(user.getSex()));
    		birthdayView.setText(user.getBirthday());
    		hometownView.setText(user.getAddress());
    		affectiveStateView.setText(UserSession.getAffectivestateText(user.getAffectivestate()));
    		signatureView.setText(user.getSignature());
    		collegeView.setText(user.getCollegename());
    		schoolView.setText(user.getSchoolname());
    		educationView.setText(UserSession.getEducationText(user.getEducation()));
    		enrollmentView.setText(user.getEnrollment());
    		showInterests(user.getInterest());
        	showHeadImages();
    	}
    	// Returns false in every case.
    	return false;
    }


	@Override
	void onRefreshComplete() {
	}


	@Override
    public void onUserResult(int msgCode, int result, Object data, String errorMsg) {
        postMessage(msgCode, result, data);
    }

	
	@Override
	boolean onEmptyData() {
		return false;
	}


	@Override
	void onRetry() {
	}
	
	
	public void loadUser() {
		userManager.loadUser(userId);
	}

	@Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The listener is registered here and removed in onDestroy, so each created view is paired
    	// with one removal.
    	userManager = UserDataManager.getInstance();
        userManager.addListener(this);
        // Needs arguments to be set, as newInstance does; an empty "userid" falls back to the
        // session's own user id.
        userId = getArguments().getString("userid");
        if (TextUtils.isEmpty(userId)) {
        	userId = UserSession.getInstance().getUserId();
        }
		// Inflated without a parent, so the layout root's own layout params are not applied from a
		// container.
		contentView =  inflater.inflate(R.layout.raltelio_detail_fragment, null);
		quIdView = (TextView) contentView.findViewById(R.id.qu_id_tv);
		sexView = (TextView) contentView.findViewById(R.id.sex_tv);
		birthdayView = (TextView) contentView.findViewById(R.id.birthday_tv);
		hometownView = (TextView) contentView.findViewById(R.id.hometown_tv);
		affectiveStateView = (TextView) contentView.findViewById(R.id.affectivestate_tv);
		signatureView = (TextView) contentView.findViewById(R.id.signature_tv);
		collegeView = (TextView) contentView.findViewById(R.id.college_tv);
		schoolView = (TextView) contentView.findViewById(R.id.school_tv);
		educationView = (TextView) contentView.findViewById(R.id.education_tv);
		enrollmentView = (TextView) contentView.findViewById(R.id.enrollment_tv);
		headGrid = (GridView) contentView.findViewById(R.id.head_view_group);
        headGrid.setOnItemClickListener(this);
		interestLayout = (AutoWrapLayout) contentView.findViewById(R.id.interest_view);
		
		headAdapter = new GroupAvatarAdapter(getActivity());
		headGrid.setAdapter(headAdapter);
		
		interestAdapter = new InterestAdapter(getActivity());
		interestLayout.setAdapter(interestAdapter);
		
		// Starts the load only after every view is bound, since the result can lead to showData
		// filling them.
		loadUser();
        return contentView;
    }

	@Override
	public void onDestroy() {
		userManager.removeListener(this);
		super.onDestroy();
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into imageUrls because the grid adapter was given the same
        // list.
        if (!this.imageUrls.isEmpty()) {
            Intent intent = ShowImageActivity.createIntent(this.getActivity(), this.imageUrls, position);
            getActivity().startActivity(intent);
        } else {
            Log.e("QuMeDetailFragment", "The image url is null !! ");
        }
    }


	@Override
	public void onResume() {
		super.onResume();
		// Each resume posts message 200 to the base messageHandler and then shows the content view
		// without waiting.
		messageHandler.sendEmptyMessage(200);
		showContentView();
	}
}
