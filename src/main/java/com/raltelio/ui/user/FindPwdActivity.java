/*
 * Resets a forgotten password from a phone number, an SMS code and a new password entered twice.
 * The send-code and next listeners call sendVerifyCode and validateAndSubmit. These validate the
 * form and send any error through showMessage to handler; otherwise they start a RequestSender
 * whose callbacks report back to this activity. Each RequestSender is built on first use and
 * reused afterwards, with its request data updated in place. While a code request runs,
 * getCodeView is disabled and countdownTask is posted to the same handler, sharing the countdown
 * field with it.
 */
package com.raltelio.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.CommonUtils;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.user.GetSmsVerifyCodeRequsetData;
import com.raltelio.protocol.user.GetSmsVerifyCodeResponseData;
import com.raltelio.protocol.user.UpdatePwdRequestData;
import com.raltelio.protocol.user.UpdatePwdResponseData;

public class FindPwdActivity extends AbActivity {

	Context context;
	QuApplication app;

	/**
	 * Holds the text of the last failing check; later checks overwrite earlier ones.
	 */
	String errorMessage;

	UpdatePwdRequestData updatePwdData;
	RequestSender pwdRequest;

	GetSmsVerifyCodeRequsetData smsRequestData;
	RequestSender smsRequest;

	TextView getCodeView;
	/**
	 * Shared with countdownTask; it is set to 60 each time a code request starts.
	 */
	protected int countdown;

	/**
	 * A dummy authentication store containing known user names and passwords.
	 */
	private static final String[] sSampleCredentials = new String[] {
			"foo@example.com:hello", "bar@example.com:world" };

	private static int defaultCountdown;

	/**
	 * Snapshot of the form taken when a request is prepared; requestPasswordReset sends these
	 * values, not the live fields.
	 */
	private String newPassword;
	private String confirmPassword;
	private String verifyCode;
	private String phone;

	// UI references.
	private EditText phoneEdit;
	private EditText verifyCodeEdit;
	private EditText newPwdEdit;
	private EditText surePwdEdit;
	private View formView;
	private View statusView;
	private TextView statusMessage;

	private int initialCountdown = defaultCountdown;

	void setLoading(boolean loading) {
		if (loading)
			showLoadingDialog();
		else
			hideLoadingDialog();
	}

	/**
	 * The request data and its sender are built once, with an empty first argument. Later calls
	 * reuse them and only refresh phone, code and password through setParamMap, so each send
	 * carries the latest snapshot.
	 */
	private void requestPasswordReset() {
		if (pwdRequest == null) {
			updatePwdData = new UpdatePwdRequestData("", phone, verifyCode,
					newPassword);
			pwdRequest = new RequestSender(context, updatePwdData,
					new UpdatePwdResponseData(), new FindPwdUpdatePwdCallback(this));
		}

		updatePwdData.setParamMap(phone, verifyCode, newPassword);
		pwdRequest.start();
	}

	/**
	 * Only the phone is validated here: it must be non-empty and pass CommonUtils.isValidPhone. An
	 * error is sent as a msgError message rather than shown directly.
	 */
	protected void sendVerifyCode() {
		boolean cancel = false;
		View focusView = null;

		// Store values at the time of the request.
		phone = phoneEdit.getText().toString();

		// Check for a valid phone number.
		if (TextUtils.isEmpty(phone)) {
			errorMessage = getString(R.string.error_field_required);
			focusView = phoneEdit;
			cancel = true;
		} else if (!CommonUtils.isValidPhone(phone)) {
			errorMessage = getString(R.string.error_invalid_phonenum);
			focusView = phoneEdit;
			cancel = true;
		}

		if (cancel) {
			// There was an error; show it and focus the form field with
			// the error.
			showMessage(errorMessage);
			focusView.requestFocus();
		} else {
			// A later tap reuses the sender and only changes the number in the existing request
			// data.
			if (smsRequest == null || smsRequestData == null) {
				smsRequestData = new GetSmsVerifyCodeRequsetData(phone);
				smsRequest = new RequestSender(this, smsRequestData,
						new GetSmsVerifyCodeResponseData(), new FindPwdSmsCallback(this));
			} else {
				smsRequestData.setMoblieNumber(phone);
			}

			// The countdown starts only when start() reports that the request began, so a refused
			// start leaves the button enabled.
			boolean started = smsRequest.start();
			if (started) {
				getCodeView.setEnabled(false);
				countdown = 60;
				handler.post(countdownTask);
			}
		}

	}

	/**
	 * Posts the text as a msgError message, so it is shown when handler processes it rather than
	 * during the caller's own call.
	 */
	public void showMessage(String msg) {
		Message m = Message.obtain();
		m.what = msgError;
		m.obj = msg;
		handler.sendMessage(m);
	}

	public void validateAndSubmit() {

		// A tap while a reset request is still running is ignored.
		if (pwdRequest == null || !pwdRequest.isRunning())
		{

			// Reset errors.
			phoneEdit.setError(null);

			// Store values at the time of the request.
			phone = phoneEdit.getText().toString();
			verifyCode = verifyCodeEdit.getText().toString();
			newPassword = newPwdEdit.getText().toString();
			confirmPassword = surePwdEdit.getText().toString();

			// Checks run in the order code, passwords, phone, and none of them stops early. Each
			// failure overwrites errorMessage and focusView, so a phone error wins over all
			// others. Example: an empty code with an invalid phone shows only the phone message
			// and focuses the phone field. A code needs at least 4 characters.
			boolean cancel = false;
			View focusView = null;

			// Check for a valid verification code.
			if (TextUtils.isEmpty(verifyCode)) {
				errorMessage = getString(R.string.error_vercode_null);
				focusView = verifyCodeEdit;
				cancel = true;
			} else if (verifyCode.length() < 4) {
				errorMessage = getString(R.string.error_invalid_vercode);
				focusView = verifyCodeEdit;
				cancel = true;
			}

			// Example: new "abc" with an empty confirmation reports the missing confirmation,
			// while "abc" against "abd" reports a mismatch.
			if (TextUtils.isEmpty(newPassword)
					|| TextUtils.isEmpty(confirmPassword)) {
				// Both password fields are required.
				if (TextUtils.isEmpty(newPassword)) {
					errorMessage = getString(R.string.error_pwd_null);
					focusView = newPwdEdit;
					cancel = true;
				} else if (TextUtils.isEmpty(confirmPassword)) {
					errorMessage = getString(R.string.error_surepwd_null);
					focusView = surePwdEdit;
					cancel = true;
				}
			} else if (!newPassword.equals(confirmPassword)) {
				errorMessage = getString(R.string.error_pwd_surepwd);
				focusView = surePwdEdit;
				cancel = true;
			}

			// Check for a valid phone number.
			if (TextUtils.isEmpty(phone)) {
				errorMessage = getString(R.string.error_phonenum_null);
				focusView = phoneEdit;
				cancel = true;
			} else if (!CommonUtils.isValidPhone(phone)) {
				errorMessage = getString(R.string.error_invalid_phonenum);
				focusView = phoneEdit;
				cancel = true;
			}

			if (cancel) {
				// There was an error; focus the form field with the error
				// and show it.
				focusView.requestFocus();
				showMessage(errorMessage);
			} else {
				// Show a progress dialog and send the password reset request.

				statusMessage.setText(R.string.login_progress_signing_in);
				// The dialog is shown before the request starts and cannot be cancelled by the
				// user.
				setLoading(true);
				requestPasswordReset();
			}
		}
	}

	/**
	 * Not cancellable, so it stays until hideLoadingDialog removes it through AbDialogUtil.
	 */
	void showLoadingDialog() {
		AbLoadDialogFragment loadDialog = AbDialogUtil.showLoadDialog(this,
				R.drawable.ic_load, "正在验证,请稍候");
		loadDialog.setCancelable(false);
	};

	void hideLoadingDialog() {
		AbDialogUtil.removeDialog(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Kept so requestPasswordReset can build its sender with it.
		context = this;
		app = (QuApplication) abApplication;

		setAbContentView(R.layout.user_find_pwd_activity);

		AbTitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.action_forgot_password);

		titleBar.setLogo(R.drawable.icon_back);

		titleBar.setTitleBarBackground(R.color.theme_base);
		// An invisible view with the back icon's background is added on the right. INVISIBLE,
		// unlike GONE, still takes up layout space.
		FrameLayout frameLayoutRight = new FrameLayout(abApplication);
		frameLayoutRight.setBackgroundResource(R.drawable.icon_back);

		titleBar.addRightView(frameLayoutRight);

		frameLayoutRight.setVisibility(View.INVISIBLE);

		titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
		titleBar.setTitleTextMargin(0, 0, 0, 0);

		titleBar.setVisibility(View.VISIBLE);

		// Prefills the phone field from this intent extra; with no extra the field starts empty.
		phone = getIntent().getStringExtra("com.example.android.authenticatordemo.extra.EMAIL");

		// Set up the form.
		phoneEdit = (EditText) findViewById(R.id.phonenum);
		phoneEdit.setText(phone);

		verifyCodeEdit = (EditText) findViewById(R.id.verifycode);
		verifyCodeEdit
				.setOnEditorActionListener(new FindPwdEditorActionListener(this));

		formView = findViewById(R.id.login_form);
		statusView = findViewById(R.id.login_status);
		statusMessage = (TextView) findViewById(R.id.login_status_message);

		findViewById(R.id.sign_in_button).setOnClickListener(
				new FindPwdNextClickListener(this));

		getCodeView = (TextView) findViewById(R.id.getcode);
		getCodeView
				.setOnClickListener(new FindPwdSendCodeClickListener(this));

		newPwdEdit = (EditText) findViewById(R.id.new_pwd_et);
		surePwdEdit = (EditText) findViewById(R.id.sure_pwd_et);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * Message codes for handler. Field initializers run in textual order, so these are set before
	 * handler and countdownTask below are created.
	 */
	public final int msgError = 1;
	public final int msgDone = 2;
	public final int msgCountdown = 3;
	Handler handler = new FindPwdHandler(this);

	Runnable countdownTask = new FindPwdCountdownTask(this);

}
