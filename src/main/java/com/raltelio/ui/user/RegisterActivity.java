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
import com.ab.util.AbDialogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.helper.CommonUtils;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.user.GetSmsVerifyCodeRequsetData;
import com.raltelio.protocol.user.GetSmsVerifyCodeResponseData;
import com.raltelio.protocol.user.UserRegisterRequestData;
import com.raltelio.protocol.user.UserRegisterResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

/**
 * Register screen: phone number, SMS code with a countdown, password. The register reply goes to
 * RegisterRequestCallback, which returns RESULT_OK to StartActivity; the SMS reply comes here.
 */
public class RegisterActivity extends AbActivity implements View.OnClickListener,
		ProtocolCallback {

	Context context;

	String errorMessage;

	UserRegisterRequestData registerData;
	RequestSender registerRequest;

	GetSmsVerifyCodeRequsetData smsRequestData;
	RequestSender smsRequest;

	TextView getCodeButton;
	protected int countdown;

	String phoneNumber;
	String password;
	private String verifyCode;

	// UI references.
	private EditText phoneEdit;
	private EditText verifyCodeEdit;
	private EditText passwordEdit;

	void setLoading(boolean loading) {
		if (loading)
			showLoadingDialog();
		else
			hideLoadingDialog();
	}

	/**
	 * The first call builds the request data and its sender. Later calls reuse both and only
	 * refresh the values.
	 */
	private void requestRegister() {
		if (registerRequest == null) {
			registerData = new UserRegisterRequestData(context, phoneNumber,
					verifyCode, password);
			registerRequest = new RequestSender(context, registerData,
					new UserRegisterResponseData(), new RegisterRequestCallback(this));
		}

		registerData.setData(phoneNumber, verifyCode, password);
		registerRequest.start();
	}

	protected void sendVerifyCode() {
		boolean cancel = false;
		View focusView = null;

		String phone = phoneEdit.getText().toString();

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
			showError(errorMessage);
			focusView.requestFocus();
		} else {
			if (smsRequest == null) {
				smsRequestData = new GetSmsVerifyCodeRequsetData(phone);
				smsRequest = new RequestSender(this, smsRequestData,
						new GetSmsVerifyCodeResponseData(), this);
			} else {
				smsRequestData.setMoblieNumber(phone);
			}

			// The button is disabled and the countdown started at 60 only when the request starts.
			if (smsRequest.start()) {
				getCodeButton.setEnabled(false);
				countdown = 60;
				countdownHandler.post(countdownTask);
			}
		}
	}

	/**
	 * Called from the network thread too, so the text goes to the handler as message 1.
	 */
	public void showError(String msg) {
		Message m = Message.obtain();
		m.what = 1;
		m.obj = msg;
		countdownHandler.sendMessage(m);
	}

	public void register() {

		// A register made while a request is still running is ignored.
		if (registerRequest == null || !registerRequest.isRunning()) {

			phoneEdit.setError(null);

			// Store values at the time of the request; the callback stores them on success.
			phoneNumber = phoneEdit.getText().toString();
			verifyCode = verifyCodeEdit.getText().toString();
			password = passwordEdit.getText().toString();

			// As in FindPwdActivity, the phone error wins, then the password, then the code.
			boolean cancel = false;
			View focusView = null;

			if (TextUtils.isEmpty(verifyCode)) {
				errorMessage = getString(R.string.error_vercode_null);
				focusView = verifyCodeEdit;
				cancel = true;
			} else if (verifyCode.length() < 4) {
				errorMessage = getString(R.string.error_invalid_vercode);
				focusView = verifyCodeEdit;
				cancel = true;
			}

			if (TextUtils.isEmpty(password)) {
				errorMessage = getString(R.string.error_pwd_null);
				focusView = passwordEdit;
				cancel = true;
			}

			if (TextUtils.isEmpty(phoneNumber)) {
				errorMessage = getString(R.string.error_phonenum_null);
				focusView = phoneEdit;
				cancel = true;
			} else if (!CommonUtils.isValidPhone(phoneNumber)) {
				errorMessage = getString(R.string.error_invalid_phonenum);
				focusView = phoneEdit;
				cancel = true;
			}

			if (cancel) {
				focusView.requestFocus();
				showError(errorMessage);
			} else {
				countdownHandler.sendEmptyMessage(2);
				requestRegister();
			}
		}
	}

	void showLoadingDialog() {
		AbDialogUtil.showLoadDialog(this, R.drawable.ic_load, "正在注册,请稍候")
				.setCancelable(false);
	}

	void hideLoadingDialog() {
		AbDialogUtil.removeDialog(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = this;

		setAbContentView(R.layout.user_register_activity);

		AbTitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.register);

		titleBar.setLogo(R.drawable.icon_back);

		titleBar.setTitleBarBackground(R.color.theme_base);
		FrameLayout frameLayoutRight = new FrameLayout(abApplication);
		frameLayoutRight.setBackgroundResource(R.drawable.icon_back);

		titleBar.addRightView(frameLayoutRight);

		frameLayoutRight.setVisibility(View.INVISIBLE);

		titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
		titleBar.setTitleTextMargin(0, 0, 0, 0);

		titleBar.setVisibility(View.VISIBLE);

		phoneEdit = (EditText) findViewById(R.id.phonenum);
		verifyCodeEdit = (EditText) findViewById(R.id.verifycode);

		passwordEdit = (EditText) findViewById(R.id.password);
		passwordEdit
				.setOnEditorActionListener(new RegisterEditorActionListener(this));

		findViewById(R.id.register_button).setOnClickListener(
				new RegisterClickListener(this));

		getCodeButton = (TextView) findViewById(R.id.getcode);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * The code button requests an SMS code for the entered phone number.
	 */
	@Override
	public void onClick(View view) {
		sendVerifyCode();
	}

	/**
	 * SMS request cancelled: the countdown stops and the code button is usable again.
	 */
	@Override
	public void onFinish() {
		countdown = 0;
		countdownHandler.post(countdownTask);
	}

	@Override
	public void onError(ExceptionInfo info) {
		countdown = 0;
		countdownHandler.post(countdownTask);
		showError(info.errorTips);
	}

	@Override
	public void onSuccess(ResponseData response) {
		// Only code 0 shows the fixed text. Any other code shows the server's message.
		if (((GetSmsVerifyCodeResponseData) response).getProtocolErrorCode() == 0)
			showError(getString(R.string.verify_code_sent));
		else
			showError(((GetSmsVerifyCodeResponseData) response).getProtocolMsg());
	}

	/**
	 * Field initializers run before onCreate, so the handler and the countdown task exist when
	 * any click or reply arrives.
	 */
	Handler countdownHandler = new RegisterHandler(this);

	Runnable countdownTask = new RegisterCountdownTask(this);

}
