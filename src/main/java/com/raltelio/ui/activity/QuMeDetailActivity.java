/*
 * Shows a user's detail fragment, built from the userid extra, under a title bar with the nickname
 * and an edit action handled by MeDetailEditClickListener. The title is refreshed from the
 * session's nickname on every resume, so it replaces the nickname passed in right away and picks
 * up changes made on other screens.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.session.UserSession;
import com.raltelio.ui.fragment.QuMeDetailFragment;

public class QuMeDetailActivity extends AbActivity {
	
	AbTitleBar titleBar;
	View rightActionView;
	String userId, nickname;
	
	/**
	 * The userid and nickname keys here must match the ones onCreate reads.
	 */
	public static Intent createIntent(Context packageContext, String userId, String nickname) {
		Intent intent = new Intent(packageContext, QuMeDetailActivity.class);
		// pack userid and nickname
		intent.putExtra("userid", userId);
		intent.putExtra("nickname", nickname);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		// get userid and nickname
		Intent intent = getIntent();
		userId   = intent.getStringExtra("userid");
		nickname = intent.getStringExtra("nickname");
		
		// Only the user id reaches the fragment; the nickname is used only for the title.
		Bundle args = new Bundle();
		args.putString("userid", userId);
		
		QuMeDetailFragment fragment = QuMeDetailFragment.newInstance(args);
        
        setAbContentView(R.layout.fragment_activity);
        
        // A recreated screen keeps the fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_content, fragment);
            ft.commit();
        }
    	
    	titleBar = this.getTitleBar();
    	titleBar.setTitleText(nickname);
    	// Title text size is the text_32 dimension converted to pixels.
    	int textSize = getResources().getDimensionPixelSize(R.dimen.text_32);
    	titleBar.setTitleTextRealSize(textSize);
  		titleBar.setLogo(R.drawable.icon_back);
  		titleBar.setTitleBarBackground(R.color.theme_base);
      
  		rightActionView = getLayoutInflater().inflate(R.layout.title_right_action_layout, null);
  		titleBar.addRightView(rightActionView, false);
        
        titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
      	titleBar.setTitleTextMargin(0, 0, 0, 0);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleBarHeightReal(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
   
        bindListeners(getLayoutInflater());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs right after onCreate as well, so once visible the title always shows UserSession's
		// nickname rather than the one from the intent.
		nickname = UserSession.getInstance().getNickname();
		titleBar.setTitleText(nickname);
	}
	
	void bindListeners(LayoutInflater layoutInflater) {
		rightActionView.setOnClickListener(new MeDetailEditClickListener(this));
	}
	
}
