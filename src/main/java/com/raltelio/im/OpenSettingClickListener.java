package com.raltelio.im;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenSettingClickListener implements View.OnClickListener {
	final ConversationActivity activity;

	OpenSettingClickListener(ConversationActivity conversationActivity) {
		super();
		this.activity = conversationActivity;
	}

	@Override
	public void onClick(View v) {

		Uri uri = Uri.parse("demo://" + activity.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationSetting")
				.appendPath(activity.conversationType.getName())
				.appendQueryParameter("targetId", activity.targetId).build();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);

		activity.startActivity(intent);

	}

}
