/*
 * Main screen with three fragment tabs (square, message and mine at indices 0, 1 and 2), opened
 * only when a RongIM token is stored; without one, it hands over to StartActivity and finishes.
 * With a token, it connects to RongIM, builds the tabs, checks for an app update, and treats the
 * launch intent like a new one. As a result, the action "com.raltelio.convertlist" selects the
 * message tab both at launch and when a later intent arrives.
 */
package com.raltelio.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbLogUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.AppState;
import com.raltelio.app.QuApplication;
import android.support.v4.app.FragmentTabHost;
import com.raltelio.helper.CommonUtils;
import com.raltelio.manager.AppUpdateManager;
import com.raltelio.ui.fragment.QuMeFragment;
import com.raltelio.ui.fragment.QuMessageFragment;
import com.raltelio.ui.fragment.QuSquareFragment;

import io.rong.imkit.RongIM;

public class QuMainActivity extends AbActivity {

	private FragmentTabHost tabHost = null;
	private View indicatorView = null;
	
	boolean isConnected = false;
	float slideOffset = 0;
	boolean isFirstConnect = true;
	
	QuApplication app;
	View contentLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// start login if RongImToken is empty
		if (TextUtils.isEmpty(QuApplication.getCurrentRongImToken())) {
			startActivity(new Intent(this, StartActivity.class));
			finish();
			// Returning here skips the layout, the tabs and the RongIM connection entirely.
			return;
		}
		
		connectRongIM(QuApplication.getCurrentRongImToken());
		
		setAbContentView(R.layout.qumain_activity);
		
		contentLayout = findViewById(R.id.realtabcontent);
		tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup must come before addTab; each tab's fragment is placed into the realtabcontent
		// container.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		
		indicatorView = createTabIndicator(R.string.tab_square, R.drawable.home_tab_square);
		tabHost.addTab(tabHost.newTabSpec("tag_square").setIndicator(indicatorView), QuSquareFragment.class, null);
		indicatorView = createTabIndicator(R.string.tab_message, R.drawable.home_tab_message);
		tabHost.addTab(tabHost.newTabSpec("tag_message").setIndicator(indicatorView), QuMessageFragment.class, null);
		indicatorView = createTabIndicator(R.string.tab_mine, R.drawable.home_tab_me);
		tabHost.addTab(tabHost.newTabSpec("tag_mine").setIndicator(indicatorView), QuMeFragment.class, null);
		
		// abApplication from AbActivity is cast here, so the application object must be a
		// QuApplication.
		if (app == null) {
			app = (QuApplication)abApplication;
		}
		
		AppUpdateManager.checkUpdateManually(this);
		// Passing the starting intent through onNewIntent sends its action to handleAction, just
		// as a later intent would.
		onNewIntent(getIntent());
	}
	
	private View createTabIndicator(int textRes, int iconId) {
		View indicatorView = getLayoutInflater().inflate(R.layout.home_tab_indicator_item, null);
		TextView textView  = (TextView)indicatorView.findViewById(R.id.tabText);
		
		Drawable d = getResources().getDrawable(iconId);
		// Places the icon above the text at its intrinsic size.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		
		textView.setText(textRes);
		
		return indicatorView;
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	tabHost = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean isConsumed;
    	switch (keyCode){
    	case KeyEvent.KEYCODE_BACK:
    		isConsumed = true;
    		// Back is always consumed here; CommonUtils.exitApp receives the last back-press time
    		// kept in AppState and handles the press.
    		CommonUtils.exitApp(AppState.lastBackPressTime, this);
    		break;
    	default:
    		isConsumed = super.onKeyDown(keyCode, event);
    		break;
    	}
    	return isConsumed;
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
		// The content slides from slideOffset pixels above its place down to it over 500 ms, and
		// fill-after keeps it at the end position.
		case 1000:
			// slide in
			TranslateAnimation animation = new TranslateAnimation(0,0,-slideOffset,0);
            animation.setDuration(500);
            animation.setFillAfter(true);
            contentLayout.startAnimation(animation);
			
			break;
		}
	}
    
    /**
     * 链接融云
     * @param token
     */
    private void connectRongIM(String token) {
    	// Logs only whether the token is empty, never the token itself.
    	AbLogUtil.d("devuser--RongIM", "token  " + (TextUtils.isEmpty(token) ? "empty" : "set"));
		RongIM.connect(token, new RongConnectCallback(this));
	}
    
    public void handleAction(String action) {
    	// action must be non-null, which onNewIntent checks. Index 1 is the message tab, and any
    	// other action is ignored.
    	if (action.equals("com.raltelio.convertlist")) {
			tabHost.setCurrentTab(1);
		}
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			String action = intent.getAction();
			if (action != null) {
				handleAction(action);
			}
		}
	}
}
