/*
 * Shows the signed-in user's profile summary (avatar, nickname, one line of interest tags) above a
 * menu whose entries open other screens, start a service conversation or show a score prompt.
 * onCreateContentView registers this fragment with the user data manager, wires every menu entry
 * to onClick, and ends with checkLogin, which asks the manager to fetch user data only when the
 * session holds none. Manager results arrive in onUserResult and are posted to the handler as
 * messages. onResume reloads the user from the session and fills the views, and onDestroy
 * unregisters the listener.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.common.util.StringUtils;
import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.InterestAdapter;
import com.raltelio.bean.User;
import com.raltelio.commonview.AutoWrapLayout;
import com.raltelio.commonview.DefultTiltleBar;
import com.raltelio.manager.AppUpdateManager;
import com.raltelio.manager.ImageLoadManager;
import com.raltelio.manager.ScoreUtils;
import com.raltelio.manager.UserDataManager;
import com.raltelio.manager.UserDataManager.UserListener;
import com.raltelio.session.UserSession;
import com.raltelio.ui.activity.AlertMsgSetActivity;
import com.raltelio.ui.activity.HelpActivity;
import com.raltelio.ui.activity.ImageActivity;
import com.raltelio.ui.activity.QuMeDetailActivity;
import com.raltelio.ui.activity.SettingActivity;
import com.cymevel.view.IconTextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class QuMeFragment extends AbFragment implements OnClickListener, UserListener{
	
	View rootView;
	DefultTiltleBar titleBar;
	View meView;
	View feedbackView;
	View shareView;
	View scoreView;
	View alterView;
	View settingView;
	IconTextView helpView;
	ImageView avatarView;
	TextView nicknameView;
	TextView descView;
    AutoWrapLayout interestLayout;
    private InterestAdapter interestAdapter;
	
	User user = null;
	
	UserDataManager userManager;
	UserSession userStore;
	String userId;
	String nickname;
	/**
	 * onUserResult reaches this handler through sendMessage, which packs the event as what, the
	 * argument as arg1 and the data as obj.
	 */
	private Handler handler = new QuMeHandler(this);
	
    private void sendMessage(int what, int arg1, Object obj){
		// obtainMessage takes a pooled Message already bound to this handler, so sendToTarget
		// delivers it there without naming the handler again.
		Message msg = handler.obtainMessage(what);
		msg.arg1 = arg1;
		msg.obj = obj;
		msg.sendToTarget();
	}
    
    private boolean isFlagEnabled() {
        // When the update manager reports a newer version, the help entry gets a red flag in
        // onCreateContentView.
        return AppUpdateManager.hasNewVersion(getActivity());
	}
    final void refreshUserInfo(){
    	// With no user in the session, the views, userId and nickname keep their earlier values,
    	// so the profile entry then opens the detail screen with those (both start as null).
    	user = userStore.loadCurrentUser();
		if (user != null) {
			ImageLoadManager.displayImage(user.getAvatar(), avatarView);
			userId = user.getUserid();
			nickname = user.getNickname();
			nicknameView.setText(nickname);
			// The interest string is split on single spaces into tags; the layout shows only the
			// first line of them.
			List<String> list = StringUtils.split(user.getInterest(), " ");
			interestAdapter.setItems(list);
		}
    }
    /**
     * Asks the manager for user data only when none is cached. The result comes back through
     * onUserResult.
     */
    public void checkLogin(){
		user = userStore.loadCurrentUser();
		if(user == null){
			userManager.refreshUserInfo(true);
		}
    }
	@Override
	public void onUserResult(int event, int arg, Object data, String msg) {
		// The msg argument is not forwarded; only the event, the argument and the data reach
		// the handler.
		sendMessage(event, arg, data);
		
	}
	@Override
	public void onClick(View v) {
		// Stays null for entries that act directly (feedback and score), so nothing is started for
		// them.
		Intent intent = null;
		switch(v.getId()){
		case R.id.me_view:
			intent = QuMeDetailActivity.createIntent(getActivity(), userId, nickname);
			break;
		case R.id.feedback_view:
			// Opens an in-app conversation of the public-service type with a fixed target id and
			// title, without any Intent.
			RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.APP_PUBLIC_SERVICE, "quyouhui", "客服");
			break;
		case R.id.share_view:
			String title = getString(R.string.share);
			intent = ImageActivity.newIntent(getActivity(), title, R.drawable.img_share, null, null);
			break;
		case R.id.score_view:
			ScoreUtils.showScore(getActivity());
			break;
		case R.id.alter_view:
			intent = new Intent(getActivity(), AlertMsgSetActivity.class);
			break;
		case R.id.setting_view:
			intent = new Intent(getActivity(), SettingActivity.class);
			break;
		case R.id.help_view:
			intent = new Intent(getActivity(), HelpActivity.class);
			break;
		default:
			break;
		}
		if(intent != null){
			getActivity().startActivity(intent);
		}
		
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		userManager = UserDataManager.getInstance();
		userStore = UserSession.getInstance();
		// Registered before checkLogin runs, so a result from the manager's refresh reaches this
		// fragment; onDestroy removes it again.
		userManager.addListener(this);
		rootView = inflater.inflate(R.layout.qu_me_fragment, null);
		titleBar = (DefultTiltleBar) rootView.findViewById(R.id.fragment_titlebar);
		titleBar.setTitle(getString(R.string.mine));
		meView = rootView.findViewById(R.id.me_view);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar_iv);
		nicknameView = (TextView) rootView.findViewById(R.id.nickname_tv);
		descView = (TextView) rootView.findViewById(R.id.desc_tv);
		interestLayout = (AutoWrapLayout) rootView.findViewById(R.id.interest_view);
		feedbackView = rootView.findViewById(R.id.feedback_view);
		shareView = rootView.findViewById(R.id.share_view);
		scoreView = rootView.findViewById(R.id.score_view);
		alterView = rootView.findViewById(R.id.alter_view);
		settingView = rootView.findViewById(R.id.setting_view);
		helpView = (IconTextView) rootView.findViewById(R.id.help_view);
		
		meView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		scoreView.setOnClickListener(this);
		alterView.setOnClickListener(this);
		settingView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		if(isFlagEnabled()){
			helpView.setTitleTextViewFlag(R.drawable.bg_btn_red);
		}
		interestAdapter = new InterestAdapter(getActivity());
		// The tag row is limited to a single line, so surplus interests are not shown.
		interestLayout.setMaxLine(1);
		interestLayout.setAdapter(interestAdapter);
		// Runs last, after the interest adapter exists, because the lookup may trigger a manager
		// refresh whose result lands here.
		checkLogin();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		userManager.removeListener(this);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		showContentView();
		// Runs on every return to the fragment, so profile edits made on other screens appear
		// without refetching from the network.
		refreshUserInfo();
		super.onResume();
	}
	
	@Override
	public void setResource() {
		setTextColor(-10066330);
		super.setResource();
	}
}
