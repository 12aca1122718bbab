/*
 * Form for creating a group. An icon picked through PersonalInfoDialog is uploaded via the shared
 * ImageUploader; once its URL is known, a create request carrying name, description, member limit
 * and verification type goes out through RequestSender. submitForm drives both steps: a tap with
 * no URL starts the upload, and a later tap sends the request. Upload outcomes arrive in
 * onUploadResult and failures are posted to the handler. onDestroy unregisters from the uploader
 * that onCreate joined.
 */
package com.raltelio.ui.activity;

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

import com.ab.activity.AbActivity;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;
import com.raltelio.helper.PersonalInfoDialog;
import com.raltelio.helper.RequestSender;
import com.raltelio.manager.ImageUploader;
import com.raltelio.protocol.community.CreatGroupRequestData;
import com.raltelio.protocol.community.CreatGroupResponseData;
import com.raltelio.protocol.community.GroupDetailInfo;
import com.raltelio.protocol.upload.UploadImgResponseData;

public class CreatGroupActivity extends AbActivity implements ImageUploader.UploadListener{
	
	private EditText groupNameEt;
	private EditText groupDescEt;
	private View groupSizeLayout;
	private RadioGroup verificationGroup;
	
	/**
	 * Bound to the same view id as groupDescEt; submitForm reads only this field.
	 */
	private EditText groupDescInput;
	
	ImageView preHeadImg;
	PersonalInfoDialog photoPicker;/*图片处理*/
	ImageUploader uploadManager;/*上传模块*/
	GroupDetailInfo groupInfo;
	
	RequestSender requestSender;/*创建组群请求*/
	CreatGroupRequestData createRequest;
	CreatGroupResponseData createResponse;
	
	String iconPath;
	/**
	 * Non-empty only after a successful upload; submitForm uses it to choose between uploading and
	 * creating.
	 */
	private String uploadedIconUrl;
	private String groupName;
	private String groupDesc;
	/**
	 * Initial values that sendCreateRequest sends as the member limit and verification type.
	 */
	private String maxMembers = "100";
	String verifyType = "0";
	
	int uploadCount = 0;
	final int msgCreateStart = 11;
	final int msgCreateDone = 12;
	
	
	
	/**
	 * True from the start of an upload until onUploadResult clears it; a submit in between only
	 * shows the wait toast.
	 */
	boolean uploadingIcon = false;
	String errorMessage = "";
	final int msgImageLimit = 400;
	final int msgUploadOk = 1;
	final int msgUploadFail = 2;
	final int msgCreateOk = 3;
	final int msgCreateFail = 4;
	final int msgIconPick = 5;
	final int msgVerify = 6;
	final int msgSize = 8;
	final int msgRequestCode = 71;
	
	Handler handler = new CreatGroupHandler(this);

	/**
	 * Queues content as obj on the handler under the given what code.
	 */
	final void sendMessageWhat(int what, String content){
		Message msg = handler.obtainMessage(what);
		msg.obj = content;
		msg.sendToTarget();
	}
	
	final void setLoading(boolean enable){
		if(enable){
			showSubmitDialog();
		}else{
			hideSubmitDialog();
		}
	}
		
	/**
	 * Uploads iconPath using the application context; the outcome comes back through
	 * onUploadResult.
	 */
	final void uploadIcon (){
		// The earlier image's URL is dropped, so a failed upload of this one is not created with it.
		uploadedIconUrl = null;
		uploadManager.uploadImage(
				this.getApplicationContext(),
				iconPath);
		uploadingIcon = true;
	}
	
	/**
	 * Finishing after the launch keeps back from returning to the filled-in form.
	 */
	final void goToSuccess(){
		startActivity(CreatGroupSucessActivity.createIntent(CreatGroupActivity.this, groupInfo));
		finish();
	}
	
	
	public void submitForm(){
		groupName = this.groupNameEt.getText().toString().trim();
		groupDesc = this.groupDescInput.getText().toString().trim();
		View focusView = null;
		boolean cancel = false;
		
		// Description is checked before name, so when both are empty the second check overwrites
		// errorMessage and focusView, and the name error and focus win.
		if (TextUtils.isEmpty(groupDesc)) {
			errorMessage = getString(R.string.error_groupdesc_null);
			focusView = groupDescInput;
			cancel = true;
		}
		if (TextUtils.isEmpty(groupName)) {
			errorMessage = getString(R.string.error_groupname_null);
			focusView = groupNameEt;
			cancel = true;
		}
		
		if(cancel){
			AbToastUtil.showToast(abApplication, errorMessage);
			focusView.requestFocus();
		}else{
			// Example: the first tap, with an icon picked and no URL yet, starts the upload and
			// only toasts. After the upload succeeds, a second tap sends the request; nothing is
			// sent automatically once the upload ends.
			if(uploadingIcon){
				AbToastUtil.showToast(this, "图片上传中，请稍后");
			}else if(TextUtils.isEmpty(uploadedIconUrl)){
				if(!TextUtils.isEmpty(iconPath)){
					uploadIcon();
					AbToastUtil.showToast(this, "图片上传中，请稍后");
				}else{
					AbToastUtil.showToast(this, "请添加图标");
				}
			}else{
				sendCreateRequest();
				setLoading(true);
			}
		}		
	}
	
	/**
	 * Request, response and sender are built on the first call and reused afterwards. Each later
	 * call refills the same request with the current values and starts the sender again.
	 */
	public void sendCreateRequest(){
		if(requestSender == null){
			createRequest = new CreatGroupRequestData();
			createResponse = new CreatGroupResponseData();
			requestSender = new RequestSender(this, createRequest, createResponse, new CreatGroupCallback(this));
		}
		createRequest.setVlaue(uploadedIconUrl, groupName, maxMembers, verifyType, groupDesc);
		requestSender.start();
	}
	
	@Override
	public void onUploadResult(int messageType, int code, Object data, String result) {
		switch (messageType) {

			// Type 0 is a failed or cancelled upload and takes the failure path of 2049.
			// uploadedIconUrl is set only for code 0 with a non-empty fileurl; otherwise it stays
			// empty and the next submit uploads again.
			case 0:
			case 2049:
				if (code == 0) {
					if(data instanceof UploadImgResponseData.UploadImgData){
						UploadImgResponseData.UploadImgData imgData = (UploadImgResponseData.UploadImgData) data;
						if(!TextUtils.isEmpty(imgData.fileurl)){
							uploadedIconUrl = imgData.fileurl;
						}
					}
				}else{
					
					// Example: code 5 with result "timeout" puts "(5)timeout" into the
					// upload_img_failed_msg format, which is posted under msgCreateFail.
					sendMessageWhat(msgCreateFail, getString(R.string.upload_img_failed_msg, "("+code+")" + result));
				}
				// Cleared after every type 0 or 2049 result, success or not, so submitForm can
				// upload or create again.
				uploadingIcon = false;
				break;

			default:
				break;
		}
	}
	
	void showSubmitDialog(){
		AbDialogUtil
		.showLoadDialog(this, R.drawable.ic_load, "正在提交,请稍候")
		.setCancelable(false);
	}
	
	void hideSubmitDialog(){
		AbDialogUtil.removeDialog(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The photo picker sees every activity result first. The switch has only a default case,
		// so super is always called as well.
		photoPicker.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.creat_group_activity);
        // Registering with the shared uploader here pairs with removeListener in onDestroy.
        uploadManager = ImageUploader.getInstance();
		uploadManager.addListener(this);
        
        AbTitleBar mAbTitleBar=this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.creatgroup);
        mAbTitleBar.setLogo(R.drawable.icon_back);
        mAbTitleBar.setTitleBarBackground(R.color.theme_base);
        
        FrameLayout rightViewBack=new FrameLayout(abApplication);
        rightViewBack.setBackgroundResource(R.drawable.icon_back);
        mAbTitleBar.addRightView(rightViewBack);
        rightViewBack.setVisibility(View.INVISIBLE);
        
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
        mAbTitleBar.setTitleTextMargin(0, 0, 0, 0);
        mAbTitleBar.setVisibility(View.VISIBLE);
        int height = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        mAbTitleBar.setTitleBarHeightReal(height);
        
        preHeadImg = (ImageView)findViewById(R.id.pre_head_img);
        groupNameEt = (EditText)findViewById(R.id.groupname_et);
        groupDescEt = (EditText)findViewById(R.id.groupdec_et);
        groupSizeLayout = findViewById(R.id.groupsize_layout);
        verificationGroup = (RadioGroup)findViewById(R.id.verification_rg);
        groupDescInput = (EditText) findViewById(R.id.groupdec_et);
        photoPicker = new PersonalInfoDialog(this, new AvatarLoadCallback(this));
    	photoPicker.setImageFileName("usericon.png");
    	preHeadImg.setOnClickListener(new CreatGroupPickerClickListener(this));
		groupDescInput.setOnEditorActionListener(new CreatGroupEditorActionListener(this));
		// Unverified is preselected before the listener is attached, so this initial check does
		// not reach CreatGroupRadioListener.
		this.verificationGroup.check(R.id.unverification_rd);
		verificationGroup.setOnCheckedChangeListener(new CreatGroupRadioListener(this));
		groupSizeLayout.setOnClickListener(new CreatGroupEmptyClickListener(this));
		
		findViewById(R.id.finish_button).setOnClickListener(new CreatGroupSubmitClickListener(this));
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// 释放资源
		setLoading(false);
		// Unregistering stops the shared uploader from calling back into this activity after it is
		// destroyed.
		uploadManager.removeListener(this);
		super.onDestroy();
	}
	
}
