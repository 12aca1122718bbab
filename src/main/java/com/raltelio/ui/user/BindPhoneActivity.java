/*
 * Lets the user replace the account's phone number by entering the login password, the new number
 * and an SMS code. Button clicks run local checks and then call the shared AccountPwdManager
 * instance, either to request an SMS code or to update the mobile number. The manager's answers
 * reach handler through onResult. The listener must be registered in onCreate before any request
 * can be made, and it is removed in onDestroy.
 */
package com.raltelio.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.manager.AccountPwdManager;
import com.raltelio.manager.LoadingDialogHelper;
import com.raltelio.ui.activity.ActivityBase;

/**
 * Screen for changing the bound phone number. AccountPwdManager reports results through onResult,
 * and onResult hands them to handler.
 */
public class BindPhoneActivity extends ActivityBase
		implements View.OnClickListener, AccountPwdManager.AccountPwdListener {

	EditText passwordEdit;
	EditText phoneEdit;
	EditText verifyCodeEdit;
	Button getVerifyCodeButton;
	Button modifyButton;

	TextView forgetPwdView;

	AccountPwdManager verifyCodeManager;

	/**
	 * Receives the Messages built in onResult; what each msgid does is decided by
	 * BindPhoneHandler.
	 */
	Handler handler = new BindPhoneHandler(this);

	private void showToast(int msgId) {
		AbToastUtil.showToast(BindPhoneActivity.this, msgId);
	}

	private void initViews() {

		modifyButton = (Button) findViewById(R.id.modify_btn);
		forgetPwdView = (TextView) findViewById(R.id.forget_pwd_tv);
		passwordEdit = (EditText) findViewById(R.id.login_pwd_et);
		phoneEdit = (EditText) findViewById(R.id.phonenumber_et);
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_et);
		getVerifyCodeButton = (Button) findViewById(R.id.get_verify_code_btn);

		modifyButton.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);
		getVerifyCodeButton.setOnClickListener(this);
	}

	/**
	 * Null or empty text is skipped, so a missing server message never produces a blank toast.
	 */
	final void showToastMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			AbToastUtil.showToast(BindPhoneActivity.this, message);
		}
	}

	/**
	 * All three getters trim the input, so leading or trailing spaces never count toward the
	 * length checks in submit.
	 */
	private String getPassword() {
		return passwordEdit.getText().toString().trim();
	}

	private String getPhoneNumber() {
		return phoneEdit.getText().toString().trim();
	}

	private String getVerifyCode() {
		return verifyCodeEdit.getText().toString().trim();
	}

	/**
	 * Checks stop at the first failure, so only one toast appears. The password needs at least 6
	 * characters, the phone at least 11, and the code must be non-empty. Example: password "12345"
	 * fails first even when the phone field is also empty. Only when all checks pass is the
	 * loading dialog shown and the update sent.
	 */
	private void submit() {
		String password = getPassword();
		String phoneNumber = getPhoneNumber();
		String verifyCode = getVerifyCode();

		if (password.length() < 6) {
			showToast(R.string.pwd_length_error_msg);
		} else if (phoneNumber.length() < 11) {
			showToast(R.string.input_phonenumber_error_msg);
		} else if (TextUtils.isEmpty(verifyCode)) {
			showToast(R.string.input_verify_code_msg);
		} else {
			LoadingDialogHelper.showLoading(this);
			verifyCodeManager.updateMobile(getApplicationContext(),
					phoneNumber, verifyCode, password);
		}
	}

	@Override
	public void onResult(int msgid, int arg1, Object arg2, String jsonString) {

		// The manager result becomes a handler Message: msgid goes to what, arg1 to arg1 and
		// jsonString to obj. arg2 is not passed on.
		Message msg = handler.obtainMessage(msgid);
		msg.arg1 = arg1;
		msg.obj = jsonString;
		msg.sendToTarget();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.bindphone_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.modify_bindphone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.modify_btn: {
				submit();
			}
			break;

			case R.id.get_verify_code_btn: {
				// Uses the same 11-character minimum as submit, so a code can only be requested
				// for a number that submit would also accept.
				String phoneNumber = getPhoneNumber();
				if (phoneNumber.length() < 11) {
					showToast(R.string.input_phonenumber_error_msg);
				} else {
					verifyCodeManager.requestSmsVerifyCode(getApplicationContext(), phoneNumber);
				}
			}
			break;

			// Opens the password recovery screen on top of this one, which stays on the back
			// stack.
			case R.id.forget_pwd_tv:
				Intent intent = new Intent(BindPhoneActivity.this, FindPwdActivity.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registration here is paired with removeListener in onDestroy. Keep the two together
		// so no result is delivered to a destroyed screen.
		verifyCodeManager = AccountPwdManager.getInstance();
		verifyCodeManager.addListener(this);

		initViews();
	}

	@Override
	protected void onDestroy() {
		verifyCodeManager.removeListener(this);

		super.onDestroy();
	}
}
