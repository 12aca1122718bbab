/*
 * Report screen for either a user or a group. The intent's type sets the hint, the list of preset
 * reasons and the reason code sent with the report. The user picks a reason and submits; the
 * request goes out through GroupRequests behind a loading notice. A "success" result hides the
 * form and shows the success layout.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.ComplaintAdapter;
import com.raltelio.helper.GroupRequests;

import java.util.ArrayList;

public class ComplaintActivity extends ActivityBase implements View.OnClickListener{
	
	/*views*/
	View comLayout;
	ListView reasonListView;
	View complaintTv;
	TextView hintTv;
	View successLayout;
	View backTv;
	
	/*data*/
	int reportType;
	String targetId;
	String reasonCode;//0:用户； 1：组群
	ComplaintAdapter reasonAdapter;
	ArrayList<String> reasons = new ArrayList<String>();
	/**
	 * Starts with no reason chosen. submitComplaint checks only selectedReason, so an empty string
	 * blocks submission.
	 */
	int selectedIndex = -1;
	String selectedReason = "";
	
	public static Intent createIntent(Context content, String targetId, int type){
		Intent i = new Intent(content, ComplaintActivity.class);
		i.putExtra("id", targetId);
		i.putExtra("type", type);
		return i;
	}
	
	private void initViews(){
		comLayout = findViewById(R.id.com_layout);
		complaintTv = findViewById(R.id.complaint_tv);
		reasonListView = (ListView) findViewById(R.id.complaint_lv);
		hintTv = (TextView) findViewById(R.id.alterhint_tv);
		successLayout = findViewById(R.id.com_success_layout);
		backTv = findViewById(R.id.back_tv);
		
		backTv.setOnClickListener(this);
		// Without a usable type or id only the back button is wired; the list gets no adapter and
		// the submit view gets no listener.
		if(reportType == -1 || TextUtils.isEmpty(targetId)){
			return;
		}
		// Type 2 is a group, with three reasons and code "1"; type 1 is a user, with eight reasons
		// and code "0". Any other type leaves reasonCode null and the list empty, so no reason can
		// be picked.
		switch (reportType) {
		case 2:
			reasonCode = "1";
			hintTv.setText(R.string.hint_com_group);
			reasons.clear();
			reasons.add("淫秽色情");
			reasons.add("血腥暴力");
			reasons.add("违法行为");
			break;

		case 1:
			reasonCode = "0";
			hintTv.setText(R.string.hint_com_user);
			reasons.clear();
			reasons.add("垃圾广告");
			reasons.add("色情、骚扰");
			reasons.add("诽谤辱骂");
			reasons.add("血腥暴力");
			reasons.add("敲诈");
			reasons.add("违法行为");
			reasons.add("这个账号被盗用");
			reasons.add("冒充他人");
			
			break;

		default:
			break;
		}
		
		reasonAdapter = new ComplaintAdapter(abApplication, reasons);
		reasonListView.setAdapter(reasonAdapter);
		reasonListView.setOnItemClickListener(new ComplaintItemClickListener(this));
		complaintTv.setOnClickListener(this);
	}

	@Override
	protected void onResult(Object data) {
		// Only the String "success" switches views; any other result leaves the form as it is.
		if(data instanceof String){
			if(data.equals("success")){
				comLayout.setVisibility(View.GONE);
				successLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.complaint_activity;
	}

	@Override
	protected String getTitleString() {
		return "举报";
	}

	/**
	 * The loading notice is posted before the request starts, and an empty reason stops the submit
	 * with a toast instead.
	 */
	public void submitComplaint(){
		if(TextUtils.isEmpty(selectedReason)){
			AbToastUtil.showToast(abApplication, "请选择你要举报的原因");
		}else{
			this.showLoadingMessage("正在提交");
			GroupRequests.sendComplaint(abApplication, targetId, reasonCode, selectedReason, new ComplaintCallback(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complaint_tv:
			submitComplaint();
			break;
		case R.id.back_tv:
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras must be read before initViews, which stops early when type is -1 or id is
		// empty.
		reportType = getIntent().getIntExtra("type", -1);
		targetId = getIntent().getStringExtra("id");

		initViews();
	}
	
}
