/*
 * Hosts a QuMeEditFragment for the user named in the intent, with a "done" action in the title bar
 * whose clicks go to MeEditSaveClickListener. The activity keeps a reference to the live fragment,
 * including one restored after recreation, because it forwards activity results to that fragment
 * and asks it before allowing back navigation.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.ui.fragment.QuMeEditFragment;

public class QuMeEditActivity extends AbActivity {
	
	AbTitleBar titleBar;
	QuMeEditFragment editFragment;
	
	View rightActionView;
	TextView rightActionText;
	
	/**
	 * The extra keys written here are the ones onCreate reads back.
	 */
	public static Intent createIntent(Context packageContext, String userId, String nickname) {
		Intent intent = new Intent(packageContext, QuMeEditActivity.class);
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
		String userId   = intent.getStringExtra("userid");
		String nickname = intent.getStringExtra("nickname");
		
		Bundle args = new Bundle();
		args.putString("userid", userId);
		
		// Replaced by the restored fragment on recreation, so later forwarding and confirmLeave
		// calls reach the attached instance.
		editFragment = QuMeEditFragment.newInstance(args);
        
        setAbContentView(R.layout.fragment_activity);
        
        // A recreated screen keeps the fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_content, editFragment);
            ft.commit();
        } else {
            editFragment = (QuMeEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
    	
    	titleBar = this.getTitleBar();
    	titleBar.setTitleText(nickname);
    	
    	int textSize = getResources().getDimensionPixelSize(R.dimen.text_32);
    	titleBar.setTitleTextRealSize(textSize);
    	
  		titleBar.setLogo(R.drawable.icon_back);
  		titleBar.setTitleBarBackground(R.color.theme_base);
      
  		rightActionView = getLayoutInflater().inflate(R.layout.title_right_action_layout, null);
  		rightActionText = (TextView)rightActionView.findViewById(R.id.right_action_tv);
  		// The click listener is set on this text view, not on the whole right action view.
  		rightActionText.setText(R.string.done);
  		titleBar.addRightView(rightActionView, false);
        
        titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
      	titleBar.setTitleTextMargin(0, 0, 0, 0);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleBarHeightReal(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
   
        bindListeners(getLayoutInflater());
	}

	void bindListeners(LayoutInflater layoutInflater) {
		rightActionText.setOnClickListener(new MeEditSaveClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The fragment sees every result that reaches this activity, before the superclass
		// dispatches it.
		editFragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The fragment decides: when confirmLeave returns false, the back press is dropped and the
		// screen stays open.
		if (editFragment.confirmLeave()) {
			super.onBackPressed();
		}
	}
	
}
