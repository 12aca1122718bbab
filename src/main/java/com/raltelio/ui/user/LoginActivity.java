/*
 * Logs a user in with a phone number and password. attemptLogin validates the form and starts a
 * LoginTask, whose background step only hands the request to a ProtocolConnection that reports
 * back to this activity through onSuccess or onError. Those callbacks, and the task when the
 * request cannot be started, send one of the msg codes to handler rather than touching the views.
 * A successful login stores the session id, token and credentials in QuApplication. When the
 * intent carries no credentials, onCreate reads the stored ones back to prefill the form.
 */
package com.raltelio.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.CommonUtils;
import com.raltelio.protocol.community.GetUserDetailInfoRequestData;
import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.raltelio.protocol.user.LoginRequestData;
import com.raltelio.protocol.user.LoginResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ProtocolConnection;
import com.cymevel.network.protocol.ResponseData;

/**
 * A login screen that offers login via phone number/password.
 */
public class LoginActivity extends AbActivity implements ProtocolCallback {

	/**
	 * Builds the intent whose two extras onCreate reads, so the keys here must match those in
	 * onCreate. Null or empty values make onCreate fall back to the stored credentials.
	 */
	public static Intent createIntent(Context context, String account,
			String password) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("com.kuaiyi.quyouhui.extra.ACCOUNT", account);
		intent.putExtra("com.kuaiyi.quyouhui.extra.PASSWORD", password);

		return intent;
	}

	/**
	 * Set by showLoadingDialog; hideLoadingDialog removes the dialog through
	 * AbDialogUtil.removeDialog, not through this reference.
	 */
	AbLoadDialogFragment loadDialog;

	/**
	 * A dummy authentication store containing known user names and passwords.
	 */
	private static final String[] sSampleCredentials = new String[] {
			"foo@example.com:hello", "bar@example.com:world" };

	/**
	 * Keep track of the login task to ensure we can cancel it if requested.
	 */
	private LoginTask loginTask = null;

	/**
	 * Assigned on the background thread in LoginTask.login; onSuccess replaces the response with
	 * the one it receives.
	 */
	LoginRequestData loginRequest;
	LoginResponseData loginResponse;

	/**
	 * Form values read at the last attempt. onSuccess saves these, not the live fields, as the
	 * stored credentials.
	 */
	private String account;
	private String password;
	String errorMessage;

	// UI references.
	private EditText phoneEdit;
	private EditText passwordEdit;
	private View formView;
	private View statusView;
	private TextView statusMessage;

	void setLoading(boolean loading) {
		if (loading)
			showLoadingDialog();
		else
			hideLoadingDialog();
	}

	/**
	 * loginTask acts as a busy flag. While it is non-null a new attempt does nothing; finishLogin
	 * and onCancelled clear it.
	 */
	public void attemptLogin() {
		if (loginTask == null) {
			// Reset errors.
			phoneEdit.setError(null);
			passwordEdit.setError(null);

			// Store values at the time of the login attempt.
			account = phoneEdit.getText().toString();
			password = passwordEdit.getText().toString();

			// Every check runs. The phone checks come last and overwrite errorMessage and
			// focusView, so with both fields wrong only the phone error is shown and focused. A
			// password needs at least 6 characters, and the phone must pass
			// CommonUtils.isValidPhone.
			boolean cancel = false;
			View focusView = null;

			// Check for a valid password, if the user entered one.
			if (TextUtils.isEmpty(password)) {
				errorMessage = getString(R.string.error_pwd_null);
				focusView = passwordEdit;
				cancel = true;
			} else if (password.length() < 6) {
				errorMessage = getString(R.string.error_invalid_password);
				focusView = passwordEdit;
				cancel = true;
			}

			// Check for a valid phone number.
			if (TextUtils.isEmpty(account)) {
				errorMessage = getString(R.string.error_phonenum_null);
				focusView = phoneEdit;
				cancel = true;
			} else if (!CommonUtils.isValidPhone(account)) {
				errorMessage = getString(R.string.error_invalid_phonenum);
				focusView = phoneEdit;
				cancel = true;
			}

			if (cancel) {
				// There was an error; don't attempt login and focus the first
				// form field with an error.
				AbToastUtil.showToast(LoginActivity.this,
								errorMessage);
				focusView.requestFocus();
			} else {
				// Show a progress spinner, and kick off a background task to
				// perform the user login attempt.

				statusMessage.setText(R.string.login_progress_signing_in);
				setLoading(true);
				loginTask = new LoginTask();
				// An AsyncTask instance can be executed only once, so each attempt builds a new
				// LoginTask.
				loginTask.execute((Void) null);
			}
		}
	}

	void showLoadingDialog() {
		loadDialog = AbDialogUtil.showLoadDialog(this,
				R.drawable.ic_load, "正在登录");
		loadDialog.setCancelable(false);
	};

	void hideLoadingDialog() {
		AbDialogUtil.removeDialog(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.user_login_activity);

		AbTitleBar titleBar = getTitleBar();

		titleBar.setTitleText(R.string.app_name);
		titleBar.setLogo(R.drawable.icon_back);

		titleBar.setTitleBarBackground(R.color.theme_base);
		FrameLayout frameLayoutRight = new FrameLayout(abApplication);
		frameLayoutRight.setBackgroundResource(R.drawable.icon_back);

		titleBar.addRightView(frameLayoutRight);

		frameLayoutRight.setVisibility(View.INVISIBLE);

		titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
		titleBar.setTitleTextMargin(0, 0, 0, 0);

		titleBar.setVisibility(View.VISIBLE);

		int height = getResources()
				.getDimensionPixelSize(R.dimen.titlebar_height);
		titleBar.setTitleBarHeightReal(height);

		// Set up the login form.

		account = getIntent().getStringExtra("com.kuaiyi.quyouhui.extra.ACCOUNT");
		password = getIntent().getStringExtra("com.kuaiyi.quyouhui.extra.PASSWORD");

		// Empty extras fall back to the credentials saved by onSuccess, so the form shows the last
		// successful login.
		if (TextUtils.isEmpty(account))
			account = ((QuApplication) abApplication).getCookieName();

		if (TextUtils.isEmpty(password))
			password = ((QuApplication) abApplication).getCookiePassword();

		phoneEdit = (EditText) findViewById(R.id.phonenum);
		phoneEdit.setText(account);

		passwordEdit = (EditText) findViewById(R.id.password);
		passwordEdit.setText(password);
		passwordEdit
				.setOnEditorActionListener(new LoginEditorActionListener(this));

		formView = findViewById(R.id.login_form);
		statusView = findViewById(R.id.login_status);
		statusMessage = (TextView) findViewById(R.id.login_status_message);

		findViewById(R.id.sign_in_button).setOnClickListener(
				new LoginClickListener(this));

		findViewById(R.id.find_pwd_tv).setOnClickListener(
				new LoginFindPwdClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * Represents an asynchronous login task used to authenticate the user.
	 */
	public class LoginTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return login(params);
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			finishLogin(success);
		}

		/**
		 * Returns true once requestAsync has been called without throwing, which only means the
		 * request was started. Whether the login worked is decided later in onSuccess or onError.
		 */
		protected Boolean login(Void... params) {
			try {
				// This activity fills both constructor arguments and implements ProtocolCallback,
				// so the outcome arrives in its onSuccess or onError.
				ProtocolConnection connection = new ProtocolConnection(
						LoginActivity.this,LoginActivity.this);
				// The middle argument is sent as an empty string.
				loginRequest = new LoginRequestData(account, "", password);
				loginResponse = new LoginResponseData();

				connection.requestAsync(loginRequest, loginResponse);

			} catch (Exception e) {
				return false;
			}

			return true;
		}

		/**
		 * loginTask is cleared whatever the result, so a new attempt is allowed. A request that
		 * could not be started is reported as msgAbort, which dismisses the loading dialog.
		 */
		protected void finishLogin(Boolean success) {
			loginTask = null;
			if (!success) {
				handler.sendEmptyMessage(msgAbort);
			}
		}

		/**
		 * Cancellation clears the busy flag and the loading dialog directly, without going through
		 * handler.
		 */
		@Override
		protected void onCancelled() {
			loginTask = null;

			setLoading(false);
		}
	}

	@Override
	public void onFinish() {

	}

	/**
	 * Every error is reported the same way, as msgAbort, whatever its code or tips.
	 */
	@Override
	public void onError(ExceptionInfo exceptionInfo) {
		int errorCode = exceptionInfo.errorCode;
		Exception exception = exceptionInfo.exception;
		String errorTips = exceptionInfo.errorTips;
		String action = exceptionInfo.action;
		String url = exceptionInfo.url;

		handler.sendEmptyMessage(msgAbort);
	}

	/**
	 * A protocol error code of 0 means success. The session id and the messaging token are stored
	 * in QuApplication, and the account and password from the attempt become the stored
	 * credentials before msgDone is sent. Any other code sends msgLoginFailed and leaves the
	 * stored state unchanged.
	 */
	@Override
	public void onSuccess(ResponseData response) {

		loginResponse = (LoginResponseData) response;
		int code = ((LoginResponseData) response).getmProtocolErrorCode();
		if (code == 0) {
			Log.w("wwhat", "登录成功");

			((QuApplication) abApplication)
					.setPhpSessId(((LoginResponseData) response)
							.getmPhpSessid());

			((QuApplication) abApplication)
					.setRongImToken(((LoginResponseData) response)
							.getToken());

			((QuApplication) abApplication)
					.setCookieName(account);
			((QuApplication) abApplication)
					.setCookiePassword(password);

			handler.sendEmptyMessage(msgDone);

		} else {
			handler.sendEmptyMessage(msgLoginFailed);
		}
	}

	/**
	 * Codes sent to handler; LoginHandler decides what each one does.
	 */
	static final int msgAbort = 3;
	static final int msgDone = 4;
	static final int msgLoginFailed = 2;

	Handler handler = new LoginHandler(this);

	/**
	 * Requests the given user's details with the current session id. The result goes to a
	 * LoginUserInfoCallback, not to this activity's onSuccess.
	 */
	public void fetchUserDetail(String uid) {
		GetUserDetailInfoRequestData req = new GetUserDetailInfoRequestData(
				uid, (QuApplication.getCurrentSessionId()));
		GetUserDetailInfoResponseData rsp = new GetUserDetailInfoResponseData();
		ProtocolConnection connection = new ProtocolConnection(
				new LoginUserInfoCallback(this), this);
		connection.requestAsync(req, rsp);
	}

}
