/*
 * Collects a nickname, checks it is not blank, and sends it as a profile update through the
 * app-wide UserDataManager while the form fades out and a status view fades in. onCreate registers
 * this screen as a listener on the manager, and onDestroy removes it. The manager's answer reaches
 * onUserResult, which reduces it to one Boolean and hands it through sendResult to onResult.
 * onResult brings the form back and either toasts success and finishes, or toasts failure and
 * leaves the form for another try.
 */
package com.raltelio.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.manager.UserDataManager;
import com.raltelio.ui.activity.ActivityBase;

import java.util.HashMap;
import java.util.Map;

/**
 * An older form of PreSelfActivity: submits the nickname, with the form and a status view
 * cross-fading while the request runs.
 */
public class SubmitPersonalInfoActivity extends ActivityBase implements UserDataManager.UserListener {

	View loginForm;
	View loginStatus;
	private EditText nicknameEdit;

	UserDataManager userManager;

	public void submit() {
		// Clears an error left by an earlier blank submit, so a corrected entry no longer shows
		// the old message.
		nicknameEdit.setError(null);
		String nickname = nicknameEdit.getText().toString().trim();

		// The text is trimmed first, so input of only spaces counts as empty: "  " becomes "", the
		// error shows and no request is made.
		if (TextUtils.isEmpty(nickname)) {
			nicknameEdit.setError(getString(R.string.nickname_cannot_null));
			nicknameEdit.requestFocus();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("nickname", nickname);
			// The progress view is shown only when the call returns true. On false, the form stays
			// as it is and the network-disabled toast shows.
			if (userManager.updateUserInfo(this, params)) {
				showProgress(true);
			} else {
				AbToastUtil.showToast(this, R.string.net_disabled_msg);
			}
		}
	}

	/**
	 * Fades the status view in and the form out, or the reverse.
	 */
	void showProgress(final boolean show) {
		int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

		// Both views are made visible before their fades, so the animation can be seen whichever
		// view an earlier run left hidden. Each listener gets the same show flag.
		loginStatus.setVisibility(View.VISIBLE);
		loginStatus.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
				.setListener(new SubmitInfoShowAnimatorListener(this, show));

		loginForm.setVisibility(View.VISIBLE);
		loginForm.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
				.setListener(new SubmitInfoHideAnimatorListener(this, show));
	}

	/**
	 * Arrives on the network thread: 101 is the update, 0 a failed request. sendResult hands the
	 * outcome to onResult on the main thread.
	 */
	@Override
	public void onUserResult(int what, int result, Object data, String msg) {
		// Other what codes from the shared manager are ignored. A 0 always gives false, and a 101
		// gives true only when result is 0.
		if (what == 101 || what == 0) {
			sendResult(what == 101 && result == 0);
		}
	}

	@Override
	protected void onResult(Object data) {
		showProgress(false);
		// The cast relies on onUserResult, which only ever sends a Boolean.
		if ((Boolean) data) {
			AbToastUtil.showToast(this, R.string.submit_userinfo_success);
			finish();
		} else {
			AbToastUtil.showToast(this, R.string.submit_userinfo_failed);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.submit_personal_info_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.preself_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userManager = UserDataManager.getInstance();
		// Paired with removeListener in onDestroy, so the shared manager stops holding this screen
		// once it is destroyed.
		userManager.addListener(this);

		loginForm = findViewById(R.id.login_form);
		loginStatus = findViewById(R.id.login_status);

		nicknameEdit = (EditText) findViewById(R.id.nickname_et);
		nicknameEdit.setOnEditorActionListener(new SubmitInfoEditorActionListener(this));

		findViewById(R.id.finish_button).setOnClickListener(new SubmitInfoClickListener(this));
	}

	@Override
	protected void onDestroy() {
		userManager.removeListener(this);
		super.onDestroy();
	}
}
