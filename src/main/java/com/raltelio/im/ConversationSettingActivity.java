/*
 * Shows the conversation settings layout under a title bar with a back icon and an empty, styled
 * title. Clicks on the back icon go to a SettingFinishClickListener.
 */
package com.raltelio.im;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.commonview.DefultTiltleBar;

public class ConversationSettingActivity extends FragmentActivity {
	DefultTiltleBar titleBar;

	private void initTitleBar() {
		titleBar = (DefultTiltleBar) findViewById(R.id.normal_titlebar);
		ImageView icon_left = titleBar.setLeftImageResource(R.drawable.icon_back);
		titleBar.setTitle("");
		titleBar.setTitleTextAppearance(R.style.tiltebar_tile_text);

		icon_left.setOnClickListener(new SettingFinishClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation_setting_activity);
		// Runs after setContentView, since the title bar is looked up in that layout.
		initTitleBar();
	}
}
