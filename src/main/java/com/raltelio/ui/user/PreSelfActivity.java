/*
 * Background results reach the UI as numbered messages on a PreSelfHandler, through postMessage or
 * sendEmptyMessage. The avatar upload and the profile update run through the ImageUploader and
 * UserDataManager from getInstance, which report to onUploadResult and onUserResult; this activity
 * joins their listeners in onCreate and leaves them in onDestroy. uploadingAvatar and avatarUrl
 * tie the upload to submit, which refuses while an upload runs or before a URL exists. A
 * successful update sends 76, the detail callback sends 77, and goToMain sets the application's
 * preSelf flag before opening QuMainActivity.
 */
package com.raltelio.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.PersonalInfoDialog;
import com.raltelio.manager.ImageUploader;
import com.raltelio.manager.UserDataManager;
import com.raltelio.protocol.community.GetUserDetailInfoRequestData;
import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.raltelio.protocol.upload.UploadImgResponseData;
import com.raltelio.session.UserSession;
import com.raltelio.ui.activity.QuMainActivity;
import com.cymevel.network.protocol.ProtocolConnection;

import java.util.HashMap;
import java.util.Map;

/**
 * Completes the profile after register or login: avatar, nickname, sex, interests and college.
 * The avatar is uploaded as soon as it is picked; submit sends the profile, then the user detail
 * is loaded into the session before the main screen opens.
 */
public class PreSelfActivity extends AbActivity implements ImageUploader.UploadListener,
		UserDataManager.UserListener {

	ImageView headImage;
	private EditText nicknameEdit;
	private EditText interestEdit;
	private TextView collegeView;
	private RadioGroup sexGroup;

	/**
	 * Gets every activity result before the college case in onActivityResult; built in onCreate
	 * with PreSelfAvatarCallback.
	 */
	PersonalInfoDialog photoPicker;/*图片处理*/
	ImageUploader uploadManager;/*上传模块*/
	UserDataManager userManager;

	String avatarPath;
	/**
	 * Set only by a successful upload in onUploadResult and cleared by uploadAvatar; submit sends
	 * it as both avatar and headimgs.
	 */
	private String avatarUrl;
	/**
	 * When empty, submit leaves the sex parameter out of the update.
	 */
	String sex;
	/**
	 * Filled only by a RESULT_OK reply to request 11 that carries a non-empty college_id.
	 */
	private String collegeId;

	/**
	 * True while an upload is under way; onUploadResult clears it for types 0 and 2049, and submit
	 * refuses while it is set.
	 */
	boolean uploadingAvatar = false;

	Handler messageHandler = new PreSelfHandler(this);

	/**
	 * obtainMessage returns a pooled Message already targeted at messageHandler, so sendToTarget
	 * delivers it there.
	 */
	final void postMessage(int what, Object obj) {
		Message msg = messageHandler.obtainMessage(what);
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * The user cannot cancel the dialog, so it stays until setLoading(false), which onDestroy also
	 * calls.
	 */
	final void setLoading(boolean enable) {
		if (enable) {
			AbDialogUtil.showLoadDialog(this, R.drawable.ic_load,
					getString(R.string.userinfo_submitting)).setCancelable(false);
		} else {
			AbDialogUtil.removeDialog(this);
		}
	}

	final void uploadAvatar() {
		// The URL of an earlier upload no longer matches the picked image.
		avatarUrl = null;
		// uploadImage reports whether the upload started; if not, the flag stays false so submit
		// is not blocked, and the handler gets 400.
		uploadingAvatar = uploadManager.uploadImage(getApplicationContext(), avatarPath);
		if (!uploadingAvatar) {
			messageHandler.sendEmptyMessage(400);
		}
	}

	/**
	 * Only the first failed check is shown; for example, with no uploaded avatar and an empty
	 * nickname the toast is avatar_cannot_null alone.
	 */
	public void submit() {
		String nickname = nicknameEdit.getText().toString().trim();
		String interest = interestEdit.getText().toString().trim();

		// The checks of QuMeEditFragment.submit, plus the college.
		if (uploadingAvatar) {
			AbToastUtil.showToast(this, R.string.uploading_head_img_msg);
		} else if (TextUtils.isEmpty(avatarUrl)) {
			AbToastUtil.showToast(this, R.string.avatar_cannot_null);
		} else if (TextUtils.isEmpty(nickname)) {
			AbToastUtil.showToast(this, R.string.nickname_cannot_null);
		} else if (TextUtils.isEmpty(interest)) {
			AbToastUtil.showToast(this, R.string.interests_cannot_null);
		} else if (TextUtils.isEmpty(collegeId)) {
			AbToastUtil.showToast(this, R.string.college_id_invalid_msg);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("avatar", avatarUrl);
			params.put("headimgs", avatarUrl);
			params.put("nickname", nickname);
			params.put("interest", UserSession.normalizeWhitespace(interest));
			params.put("collegeid", collegeId);
			if (!TextUtils.isEmpty(sex)) {
				params.put("sex", sex);
			}
			// Only a true return opens the loading dialog; false shows net_disabled_msg instead.
			// The reply arrives in onUserResult as what 101 or 0.
			if (userManager.updateUserInfo(this, params)) {
				setLoading(true);
			} else {
				AbToastUtil.showToast(this, R.string.net_disabled_msg);
			}
		}
	}

	/**
	 * Loads the detail of the session's user; PreSelfUserInfoCallback stores it and sends 77.
	 */
	final void loadUserDetail() {
		GetUserDetailInfoRequestData req = new GetUserDetailInfoRequestData(
				"", QuApplication.getCurrentSessionId());
		ProtocolConnection connection = new ProtocolConnection(
				new PreSelfUserInfoCallback(this), this);
		connection.requestAsync(req, new GetUserDetailInfoResponseData());
	}

	final void goToMain() {
		((QuApplication) abApplication).setPreSelf(true);
		startActivity(new Intent(this, QuMainActivity.class));
		// finish drops this screen, so going back from the main screen does not return to the
		// profile form.
		finish();
	}

	@Override
	public void onUploadResult(int messageType, int code, Object data, String result) {
		// Success needs code 0, UploadImgData as data and a non-empty fileurl; otherwise message 4
		// carries the text. For example, code 3 with result timeout puts (3)timeout into
		// upload_img_failed_msg. Other types leave uploadingAvatar as it is.
		switch (messageType) {
		// Type 0 is a failed or cancelled upload and takes the failure path of 2049.
		case 0:
		case 2049:
			if (code == 0 && data instanceof UploadImgResponseData.UploadImgData
					&& !TextUtils.isEmpty(((UploadImgResponseData.UploadImgData) data).fileurl)) {
				avatarUrl = ((UploadImgResponseData.UploadImgData) data).fileurl;
			} else {
				postMessage(4, getString(R.string.upload_img_failed_msg, "(" + code + ")" + result));
			}
			uploadingAvatar = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void onUserResult(int what, int result, Object data, String msg) {
		// Both failure paths send 6; only a successful 101 moves on, by sending 76.
		switch (what) {
		// 0 is a failed or cancelled request.
		case 0:
			messageHandler.sendEmptyMessage(6);
			messageHandler.sendEmptyMessage(400);
			break;
		// 101 is the profile update: success loads the user detail.
		case 101:
			if (result == 0) {
				messageHandler.sendEmptyMessage(76);
			} else {
				postMessage(5, msg);
				messageHandler.sendEmptyMessage(6);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is offered to the image picker first.
		photoPicker.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 11 is SelectCollegeActivity, opened by PreSelfCollegeClickListener.
		case 11:
			// A cancelled selection, or one without a college_id, keeps the earlier college.
			if (resultCode == Activity.RESULT_OK
					&& !TextUtils.isEmpty(data.getStringExtra("college_id"))) {
				collegeId = data.getStringExtra("college_id");
				collegeView.setText(data.getStringExtra("college_name"));
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.preself_activity);
		uploadManager = ImageUploader.getInstance();
		uploadManager.addListener(this);
		userManager = UserDataManager.getInstance();
		userManager.addListener(this);

		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.preself_title);
		mAbTitleBar.setLogo(R.drawable.icon_back);
		mAbTitleBar.setTitleBarBackground(R.color.theme_base);

		// An invisible copy of the back icon on the right takes the same room as the logo, so the
		// centred title is not pushed aside.
		FrameLayout rightViewBack = new FrameLayout(abApplication);
		rightViewBack.setBackgroundResource(R.drawable.icon_back);
		mAbTitleBar.addRightView(rightViewBack);
		rightViewBack.setVisibility(View.INVISIBLE);

		mAbTitleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
		mAbTitleBar.setTitleTextMargin(0, 0, 0, 0);
		mAbTitleBar.setVisibility(View.VISIBLE);
		int height = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
		mAbTitleBar.setTitleBarHeightReal(height);

		headImage = (ImageView) findViewById(R.id.pre_head_img);
		nicknameEdit = (EditText) findViewById(R.id.nickname_et);
		interestEdit = (EditText) findViewById(R.id.interest_et);
		collegeView = (TextView) findViewById(R.id.college_tv);
		sexGroup = (RadioGroup) findViewById(R.id.sex_rg);

		// Built before any activity result can arrive, because onActivityResult calls it without a
		// null check.
		photoPicker = new PersonalInfoDialog(this, new PreSelfAvatarCallback(this));
		headImage.setOnClickListener(new PreSelfPhotoClickListener(this));
		interestEdit.setOnEditorActionListener(new PreSelfEditorActionListener(this));
		sexGroup.setOnCheckedChangeListener(new PreSelfSexCheckedListener(this));
		collegeView.setOnClickListener(new PreSelfCollegeClickListener(this));

		findViewById(R.id.finish_button).setOnClickListener(new PreSelfSubmitClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Closes a loading dialog that is still open, so it does not outlive the activity.
		setLoading(false);
		// Stops results reaching this activity after it is destroyed.
		uploadManager.removeListener(this);
		userManager.removeListener(this);
		super.onDestroy();
	}

}
