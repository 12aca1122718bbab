/*
 * Changes the account password after checking the old password, the new one and its confirmation.
 * submit runs the checks and asks the shared AccountPwdManager to make the change, while
 * onFocusChange marks short entries as each field loses focus. Results come back through onResult
 * to handler. The manager listener is added in onCreate and removed in onDestroy.
 */
package com.raltelio.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.manager.AccountPwdManager;
import com.raltelio.manager.LoadingDialogHelper;
import com.raltelio.ui.activity.ActivityBase;
import com.raltelio.ui.activity.QuMainActivity;

/**
 * Screen for changing the account password. Manager results come through onResult and are
 * forwarded to handler.
 */
public class ModifyPasswordActivity extends ActivityBase
		implements View.OnClickListener, View.OnFocusChangeListener,
		AccountPwdManager.AccountPwdListener {

	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	Button submitButton;

	AccountPwdManager verifyCodeManager;

	String account;
	/**
	 * Trimmed new password from the last submit, kept after the request is sent.
	 */
	String newPassword;

	/**
	 * Show a toast with message
	 * 
	 * @param msgId the message ID in res/values/strings.xml
	 */
	private void showToast(int msgId) {
		AbToastUtil.showToast(ModifyPasswordActivity.this, msgId);
	}

	boolean isBusy = false;

	private void initViews() {
		submitButton = (Button) findViewById(R.id.modify_pwd_btn);
		oldPwdEdit = (EditText) findViewById(R.id.old_pwd_et);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd_et);
		confirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd_et);

		submitButton.setOnClickListener(this);
		oldPwdEdit.setOnFocusChangeListener(this);
		newPwdEdit.setOnFocusChangeListener(this);
		confirmPwdEdit.setOnFocusChangeListener(this);
	}

	/**
	 * Unlike showToast, this takes text directly, and it does not skip empty strings.
	 */
	final void showToastMessage(String str) {

		AbToastUtil.showToast(ModifyPasswordActivity.this, str);
	}

	/**
	 * Each getter trims its field, so surrounding spaces are ignored by the checks in submit and
	 * onFocusChange.
	 */
	private String getOldPassword() {
		return oldPwdEdit.getText().toString().trim();
	}

	private String getNewPassword() {
		return newPwdEdit.getText().toString().trim();
	}

	private String getConfirmPassword() {
		return confirmPwdEdit.getText().toString().trim();
	}

	/**
	 * Checks stop at the first failure. The old password must be non-empty, the new one at least 6
	 * characters, the new one different from the old, and the confirmation equal to the new.
	 * Example: old "abcdef" with new "abcdef" fails the third check. The request is sent before
	 * the loading dialog is shown.
	 */
	private void submit() {
		String oldPwd = getOldPassword();
		newPassword = getNewPassword();
		String confirmPwd = getConfirmPassword();

		if (TextUtils.isEmpty(oldPwd)) {
			showToast(R.string.pwd_old_null_error_msg);
		} else if (newPassword.length() < 6) {
			showToast(R.string.pwd_length_error_msg);
		} else if (oldPwd.equals(newPassword)) {
			showToast(R.string.pwd_old_new_same_error_msg);
		} else if (!confirmPwd.equals(newPassword)) {
			showToast(R.string.confirm_new_pwd_error_msg);
		} else {
			verifyCodeManager.modifyPassword(getApplicationContext(), oldPwd,
					newPassword);
			LoadingDialogHelper.showLoading(this);
		}

	}

	/**
	 * Receives the Messages built in onResult; ModifyPasswordHandler decides what each msgid does.
	 */
	Handler handler = new ModifyPasswordHandler(this);

	@Override
	public void onResult(int msgid, int arg1, Object arg2, String jsonString) {

		// The result becomes a handler Message: msgid goes to what, arg1 to arg1 and jsonString
		// to obj. arg2 is not passed on.
		Message msg = handler.obtainMessage(msgid);
		msg.arg1 = arg1;
		msg.obj = jsonString;
		msg.sendToTarget();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.modify_password_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.modify_pwd);
	}

	/**
	 * Only request code 1 with RESULT_OK is acted on: it opens QuMainActivity and closes this
	 * screen. Other results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					Intent intent = new Intent(this, QuMainActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.modify_pwd_btn:
				submit();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		verifyCodeManager = AccountPwdManager.getInstance();
		// Registration here is paired with removeListener in onDestroy. Keep the two together.
		verifyCodeManager.addListener(this);

		initViews();
	}

	@Override
	protected void onDestroy() {
		verifyCodeManager.removeListener(this);

		super.onDestroy();
	}

	/**
	 * Gaining focus clears a field's error. Losing focus sets an error when the trimmed text is
	 * shorter than 6 characters. Example: leaving the new password field with "12345" marks it.
	 * These checks only mark fields; submit repeats its own checks.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.old_pwd_et:
				if (hasFocus) {
					oldPwdEdit.setError(null);
				} else {
					String str = null;

					if (getOldPassword().length() < 6) {
						str = getString(R.string.pwd_old_null_error_msg);
					}

					if (str != null) {
						oldPwdEdit.setError(str);
					}
				}
				break;

			case R.id.new_pwd_et:
				if (hasFocus) {
					newPwdEdit.setError(null);
				} else {
					String str = null;

					if (getNewPassword().length() < 6) {
						str = getString(R.string.pwd_length_error_msg);
					}

					if (str != null) {
						newPwdEdit.setError(str);
					}
				}
				break;
			case R.id.confirm_pwd_et:
				if (hasFocus) {
					confirmPwdEdit.setError(null);
				} else {
					String str = null;

					if (getConfirmPassword().length() < 6) {
						str = getString(R.string.pwd_length_error_msg);
					}

					if (str != null) {
						confirmPwdEdit.setError(str);
					}
				}
				break;
			default:
				break;
		}
	}
}
