/*
 * Hosts the IM conversation screen. It reads the title, target id and conversation type from the
 * intent's data URI and builds a centered title bar with a back logo and a setting action. The
 * conversation view itself is the ConversationFragment in the layout.
 */
package com.raltelio.im;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends AbActivity {
	AbTitleBar titleBar;
	View titleBarRight;
	TextView settingButton;
	String targetId;
	Conversation.ConversationType conversationType;

	void bindSettingButton(LayoutInflater inflater) {
		settingButton.setOnClickListener(new OpenSettingClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.im_conversation_activity);

		// The intent must carry a data URI with title and targetId query parameters, and a missing
		// one throws on toString().
		Uri uri = getIntent().getData();
		String path = uri.getPathSegments().get(0);
		String title = uri.getQueryParameter("title").toString();
		targetId = uri.getQueryParameter("targetId").toString();
		// The last path segment names the type, so system becomes SYSTEM. Locale.US keeps the
		// uppercase mapping independent of the device language, and an unknown name makes valueOf
		// throw.
		conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment()
				.toUpperCase(Locale.US));

		titleBar = getTitleBar();
		titleBar.setTitleText(title);
		titleBar.setLogo(R.drawable.icon_back);
		titleBar.setTitleBarBackground(R.color.theme_base);

		titleBarRight = this.getLayoutInflater().inflate(
				R.layout.title_right_action_layout, null);
		settingButton = (TextView) titleBarRight
				.findViewById(R.id.right_action_tv);
		settingButton.setText(R.string.setting);
		titleBar.addRightView(titleBarRight, false);
		titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
		titleBar.setTitleTextMargin(0, 0, 0, 0);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleBarHeightReal(getResources().getDimensionPixelSize(
				R.dimen.titlebar_height));
		// The button exists only after the title bar view is inflated above, so binding comes
		// last.
		bindSettingButton(this.getLayoutInflater());

		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conversation);
		titleBar.setLogoOnClickListener(new KeyboardHideClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
