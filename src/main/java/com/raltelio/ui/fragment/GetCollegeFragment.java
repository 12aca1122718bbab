/*
 * Lets the user pick a college from a list with a search box in a header row. onCreateContentView
 * registers with CollegeManager, starts a background load and binds collegeList to a
 * SchoolListAdapter. Manager results are forwarded to handler as messages carrying the event type,
 * result code and data. Typing filters allColleges by literal substring and hands the matches to
 * showColleges, which posts the update to the UI thread. Pull gestures only stamp the label and
 * end the indicator, and they load nothing.
 */
package com.raltelio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ixbenex.db.entry.College;
import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.raltelio.adapter.SchoolListAdapter;
import com.raltelio.app.QuApplication;
import com.raltelio.manager.CollegeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetCollegeFragment extends AbFragment implements PullToRefreshBase.OnRefreshListener<ListView>,CollegeManager.CollegeListener{
	
	View contentView;
	Handler handler=new GetCollegeHandler(this);
	
	List<College> collegeList;
	SchoolListAdapter collegeAdapter;
	View searchHeaderView;
	PullToRefreshListView refreshListView;
	ListView listView;
	EditText searchEditText;
	
	CollegeManager collegeManager;
	AbLoadDialogFragment loadDialog;
	QuApplication app;
	String sessionId;
	//当前页码
	int page=1;
	//所有的学校信息
	List<College> allColleges=new ArrayList<College>();
	protected InputMethodManager inputMethodManager = null;
	
	/**
	 * 加载学校信息
	 */
	private void loadColleges() {
		// Each call runs GetCollegeLoadRunnable on a new thread. Nothing in this class waits for
		// that thread or stops it.
		new Thread(new GetCollegeLoadRunnable(this)).start();
	}
	/**
	 * 发送处理消息
	 */
	private void sendHandlerMessage(int what,int arg1,Object obj){
		// obtainMessage binds the message to handler, and sendToTarget queues it there. arg1
		// carries the result code and obj the payload.
		Message msg=handler.obtainMessage(what);
		msg.arg1=arg1;
		msg.obj=obj;
		msg.sendToTarget();
	}
	/**
	 * 过滤显示结果
	 */
	private void filterColleges(String name){
		// collegeList starts empty in onCreateContentView, so typing does nothing until rows have
		// been put into it.
		if(collegeList.isEmpty()){
			return;
		}
		// Pattern.quote makes the typed text match literally, so characters such as '(' or '.' are
		// not read as regex syntax. find() then matches anywhere in the name and is
		// case-sensitive. Example: "abc" keeps "xabcx" but not "ABC".
		String regex=Pattern.quote(name);
		Pattern searchPattern=Pattern.compile(regex);
		Matcher matcher;
		synchronized (allColleges) {
			// A fresh result list is built on each keystroke while the allColleges lock is held.
			List<College> collegeList=new ArrayList<College>();
			for(College college:allColleges){
				matcher=searchPattern.matcher(college.getCollegeName());
				if(matcher.find()){
					collegeList.add(college);
				}
			}
			// When nothing matches, showColleges is not called and the previous rows stay on
			// screen. An empty query matches every college, since an empty pattern is found in any
			// name.
			if(!collegeList.isEmpty()){
				showColleges(collegeList);
			}
		}
	}
	/**
	 * 显示学校列表信息
	 */
	void showColleges(List<College> collegeList){
		// After the screen is left there is no activity to show them in.
		if(collegeList!=null && getActivity()!=null){
			// The update is posted to the UI thread, so showColleges can be called from the loader
			// thread.
			getActivity().runOnUiThread(new GetCollegeUpdateRunnable(this, collegeList));
		}
	}
	/**
	 * 显示加载对话框
	 */
	final void showLoadDialog(){
		// The dialog is not cancellable, so it stays until dismissLoadDialog runs.
		String dialogText=getString(R.string.loading);
        loadDialog=AbDialogUtil.showLoadDialog(getActivity(), R.drawable.ic_load,dialogText);
        loadDialog.setCancelable(false);
	}
	/**
	 * 取消加载对话框
	 */
	final void dismissLoadDialog(){
		if(loadDialog!=null){
			loadDialog.dismiss();
		}
	}
	/********************************CollegeListener start**************************************/
	@Override
	public void onResult(int type, int resultType, Object obj, String msg) {
		// The event type becomes what and resultType becomes arg1. The msg text is not passed on.
		sendHandlerMessage(type, resultType, obj);
	}
	/********************************CollegeListener end**************************************/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.setLastUpdatedLabel();
		refreshView.onPullUpRefreshComplete();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.setLastUpdatedLabel();
		refreshView.onPullUpRefreshComplete();
	}
	
	/********************************Override start**************************************/
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The keyboard service is fetched once the activity exists and kept for the fragment's
		// lifetime.
		inputMethodManager =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard stays hidden on entry despite the search field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle bundle) {
		//load teh layout file of main window
		contentView=inflater.inflate(R.layout.user_select_school_activity, viewGroup, false);
		//get the college manager
		collegeManager=CollegeManager.getInstance();
		//register message listener
		collegeManager.addListener(this);
		//get application
		app=(QuApplication)getActivity().getApplication();
		// The session id is read once, when the view is created, and is not refreshed later.
		sessionId=app.getPhpSessId();
		refreshListView=(PullToRefreshListView)contentView.findViewById(R.id.base_pulltorefreshview);
		refreshListView.setOnRefreshListener(this);
		listView=refreshListView.getRefreshableView();
		// The header is inflated without a parent and added before setAdapter. ListView counts
		// header views as positions, so item-click positions are shifted by one relative to
		// collegeList.
		searchHeaderView=inflater.inflate(R.layout.search_school_item,null);
		searchEditText=(EditText)searchHeaderView.findViewById(R.id.search_et);
		searchEditText.addTextChangedListener(new SearchTextWatcher());
		listView.addHeaderView(searchHeaderView);
		collegeList=new ArrayList<College>();
		// collegeList already exists when the background load starts, even though the adapter is
		// bound only afterwards.
		loadColleges();
		collegeAdapter=new SchoolListAdapter(getActivity(), collegeList);
		listView.setAdapter(collegeAdapter);
		listView.setOnItemClickListener(new GetCollegeItemClickListener(this));
		listView.setOnScrollListener(new GetCollegeScrollListener(this));
		return contentView;
	}
	
	@Override
	public void onDestroy() {
		// Unregistering here stops manager results from reaching this fragment once it is
		// destroyed.
		collegeManager.removeListener(this);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		showContentView();
	}
	
	/********************************Override end**************************************/
	private class SearchTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			String name=s.toString();
			filterColleges(name);
		}
		
	}
}
