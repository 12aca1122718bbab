/*
 * Edit form for a user's profile: nickname, sex, birthday, hometown, affective state, college,
 * school, education, enrollment year, interests, signature and avatar images. loadUser copies the
 * manager's cached User into editableUser, and showData fills the form from it. Pickers and
 * dialogs report to listener objects that receive this fragment. collectChanges compares the form
 * with editableUser, writes each difference into it and records it in changedFields under the
 * field name the server update takes. submit validates, collects and sends changedFields through
 * UserDataManager, and confirmLeave uses the same map to warn about unsent edits. Results from the
 * college and user managers are reposted to a handler as messages.
 */
package com.raltelio.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.common.util.DatePickerUtils;
import com.common.util.StringUtils;
import com.kuaiyi.quyouhui.R;
import com.raltelio.bean.School;
import com.raltelio.bean.User;
import com.raltelio.manager.CollegeManager;
import com.raltelio.manager.CollegeManager.CollegeListener;
import com.raltelio.manager.UserDataManager;
import com.raltelio.manager.UserDataManager.UserListener;
import com.raltelio.session.UserSession;
import com.raltelio.ui.activity.SelectCollegeActivity;
import com.cymevel.view.AddressPickerDialog;
import com.cymevel.view.ListItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The avatar grid state (gridView, imageUrls, pendingUploads, imageUploader, refreshUrls) comes
 * from ImageGridFragment.
 */
public class QuMeEditFragment extends ImageGridFragment implements View.OnClickListener,
        CollegeListener, UserListener {
	
	
	private Handler handler = new QuMeEditHandler(this);
	
	/**
	 * 显示选择对话框的回调接口
	 *
	 */
	interface SelectionCallback {
		/**
		 * Implemented by the per-field listeners that showSingleChoiceDialog is given.
		 */
		void onSelected(int index, String text);
	}
	
	/**
	 * Non-null while a loading dialog opened by showLoadDialog is showing; dismissLoadDialog
	 * clears it.
	 */
	AbLoadDialogFragment loadDialog;
	
	
	UserSession userUtils;
	View contentView;
	ScrollView scrollView;
	
	EditText nicknameEdit;
    EditText signatureEdit;
    EditText interestsEdit;
    RadioGroup sexGroup;
    RadioButton boyRadio;
    RadioButton girlRadio;

    ListItemView birthdayItem;
    ListItemView hometownItem;
    ListItemView affectiveStateItem;
    ListItemView collegeItem;
    ListItemView schoolItem;
    ListItemView educationItem;
    ListItemView enrollmentItem;
	
  
	UserDataManager userManager;
	String userId;
	/**
	 * Working copy the form edits go into and the baseline collectChanges compares against; it is
	 * a clone of the cached user, or a new User when none was cached.
	 */
	User editableUser;

	/**
	 * College whose schools the school picker loads; set by loadUser and by applyCollege.
	 */
	private String collegeId;
	
	CollegeManager collegeManager;
	/**
	 * Field name to new value for everything edited so far; it is sent whole by submit, and a
	 * non-empty map makes confirmLeave warn.
	 */
	Map<String, String> changedFields = new HashMap();
	
	
	
	
    
    /**
     * create an instance of QuMeEditFragment
     * @param args arguments carrying the userid
     */
    public static QuMeEditFragment newInstance(Bundle args) {
    	QuMeEditFragment instance = new QuMeEditFragment();
    	instance.setArguments(args);
        return instance;
    }
    
    
    /**
     *  通过Handler异步处理消息任务 
     */
    private void postMessage(int msgCode, int result, Object obj) {
        Message message = handler.obtainMessage(msgCode);
        message.arg1 = result;
        message.obj = obj;
        message.sendToTarget();
    }
    
    

    
    
    /**
     * 显示单选对话框 
     */
    private void showSingleChoiceDialog(final ListItemView button, String title, final String[] items, int selection, final SelectionCallback callback) {
    	// The listener gets the original items array, including empty entries, while the dialog
    	// shows only the non-empty ones.
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        // A negative or too-large selection becomes 0, and so does 0 itself.
        if (selection <= 0 || selection >= items.length) {
        	selection = 0;
        }
        //移除空字符串项
        List<String> list = new ArrayList<String>();
		// Empty entries are dropped, and each one before the selection moves it down by one: items
		// ["", "A", "B"] with selection 2 show ["A", "B"] with "B" (index 1) checked.
		for (int i = 0; i < items.length; i++) {
			if (!TextUtils.isEmpty(items[i])) {
				list.add(items[i]);
			} else if (i < selection) {
				selection--;
			}
		}
		String[] itemTexts =  list.toArray(new String[list.size()]);
		builder.setSingleChoiceItems(itemTexts, selection, 
    			new QuMeEditOptionListener(this, items, button, callback));
		AlertDialog dialog = builder.create();
    	dialog.show();
    }
    
    
    /**
     * Applies a college picked in SelectCollegeActivity: the item shows the name and keeps the id
     * as its tag, and the school list is reloaded for the new id without a loading dialog.
     */
    private void applyCollege(String id, String name) {
    	this.collegeId = id;
        collegeItem.setValueText(name);
        collegeItem.setTag(id);
        // The previous college's school list is dropped before the new one is requested.
        collegeManager.clearSchools();
          loadSchools(id, false);
  		// The change is recorded only when the id differs from the user's college; the user is
  		// then updated, so picking the same college again adds nothing new.
  		if (!id.equals(editableUser.getCollegeid())) {
          	changedFields.put("collegeid", id);//提交修改信息
          }
  		editableUser.setCollegeid(id);//更新用户信息
		editableUser.setCollegename(name);
	}
    
    //加载学校数据列表
    private void loadSchools(String cid, boolean needShowTips) {
    	// An empty id shows a toast and sends no request. The loading dialog appears only when
    	// loadSchools returns false and tips were asked for.
    	if (!TextUtils.isEmpty(cid)) {
    		boolean ret = collegeManager.loadSchools(context, cid);//获取系别信息 
    		if (!ret && needShowTips) {
    			showLoadDialog(getString(R.string.schools_items_loading));
    		}
    	} else {
    		showToastRes(R.string.college_id_invalid_msg);
    	}
    }
    
  //显示用户院系
    void showDepartments(List<School> lists) {
    	// A null or empty list shows the failure toast instead of a dialog.
    	if (lists != null && lists.size() != 0) {
    		
    		//将加载的list对象转换未数组的形式
    		final String[] schools = new String[lists.size()];
    		// A school with an empty name leaves a null slot, which showSingleChoiceDialog then
    		// drops from the choices.
    		for (int i = 0; i < lists.size(); i++) {//遍历list
    			String tips = lists.get(i).name;
    			if (!TextUtils.isEmpty(tips)) {
    				schools[i] = tips;
    			}
    		}
    		
    		String title = getString(R.string.choose_college_department);
    		// The dialog opens with the first school checked; QuMeEditSchoolListener gets the full
    		// School list so it can map a choice back to its School.
    		showSingleChoiceDialog(schoolItem, title, schools, 0,
    				new QuMeEditSchoolListener(this, lists));
    		
    	} else {
    		showToastRes(R.string.request_school_list_failed);
    	}
    }
    
    private void setSex(String sex) {
    	// "1" checks the boy button and "0" the girl button; any other value leaves the group as
    	// it is.
    	if ("1".equals(sex)) {
    		boyRadio.setChecked(true);
    	} else if ("0".equals(sex)) {
    		girlRadio.setChecked(true);
    	}
    }
    
    private void showLoadDialog(String tips) {
    	loadDialog = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.ic_load, tips);
    	// The dialog cannot be cancelled by the user; it stays until dismissLoadDialog runs.
    	loadDialog.setCancelable(false);
    }
    
    
    
    final void logDebug(String s) {
    	Log.i("QuMeEditFragment", s);
    }
    
    private void showHeadImages() {
    	ArrayList<String> heads = UserSession.getAvatarList(editableUser);//获取用户头像列表数据
    	logDebug("Refushview head img urls: " + editableUser.getHeadimgs());
    	// Hands the user's avatar list to the inherited grid through refreshUrls.
    	refreshUrls(heads);
	}
    
    final void dismissLoadDialog() {
    	// Does nothing when no dialog is recorded, so onDestroy can call it in any state.
    	if (loadDialog != null) {
    		AbDialogUtil.removeDialog(getActivity());
    		loadDialog = null;
    	}
    }
    
    /**
     * Each field that differs from editableUser is written into it and put in changedFields, so a
     * repeat call with an unchanged form records nothing new.
     */
    private void collectChanges() {

      // The avatar is the first grid image, or "" when the grid is empty.
      String avatar = this.getAvatarUrl();//头像
      if(avatar != null && !avatar.equals(this.editableUser.getAvatar())) {
         this.changedFields.put("avatar", avatar);
         this.editableUser.setAvatar(avatar);
      }

      String nickname = this.getNickname();//昵称
      if(!nickname.equals(this.editableUser.getNickname())) {
         this.changedFields.put("nickname", nickname);
         this.editableUser.setNickname(nickname);
      }

      String interest = this.getInterests();
      // The comparison uses only the trimmed text; the stored and sent value is the one passed
      // through normalizeWhitespace.
      if(!interest.equals(this.editableUser.getInterest())) {
         interest = UserSession.normalizeWhitespace(interest);
         this.changedFields.put("interest", interest);
         this.editableUser.setInterest(interest);
      }

      String heads = this.getHeadImgUrls();//头像列表
      // An empty image list is never recorded as a change.
      if(heads != null && !heads.isEmpty() && !heads.equals(this.editableUser.getHeadimgs())) {
         this.changedFields.put("headimgs", heads);//头像列表
         this.editableUser.setHeadimgs(heads);//图像
      }

      String signature = signatureEdit.getText().toString().trim();
      if(!signature.equals(this.editableUser.getSignature())) {
         this.changedFields.put("signature", signature);
         this.editableUser.setSignature(signature);
      }

    }

   private String getHeadImgUrls() {//取得用户头像
      // A null join result becomes "", which collectChanges then skips.
      String imgUrls = UserSession.join(imageUrls);
      if (imgUrls == null) {
         imgUrls = "";
      }

      logDebug("The all head imgView urls: " + imgUrls);
      return imgUrls;
   }

   private String getAvatarUrl() {
      String avatar = "";
      if (!imageUrls.isEmpty()) {
         avatar = imageUrls.get(0);
      }

      return avatar;
   }

   private String getNickname() {
      return nicknameEdit.getText().toString().trim();
   }

   private String getInterests() {
      return interestsEdit.getText().toString().trim();
   }
    
    
    
    
    @Override
    public void showToastText(String tips) {
    	AbToastUtil.showToast(getActivity(), tips);
    }

    @Override
    public void showToastRes(int tips) {
    	AbToastUtil.showToast(getActivity(), tips);
    }
    
    private void showAddressPicker() {
		AddressPickerDialog dialog = new AddressPickerDialog(getActivity(), new QuMeEditAddressListener(this));
		dialog.show();
    }
    
    private void showAffectiveStatePicker() {
    	String title = getString(R.string.affectivestate);
    	int sel = 0;
    	if (editableUser != null) {
    		// The stored state code is used as the list index; showSingleChoiceDialog resets an
    		// out-of-range value to 0.
    		sel = StringUtils.toInt(editableUser.getAffectivestate());
    	}
    	showSingleChoiceDialog(affectiveStateItem, title, 
    			UserSession.getAffectivestateTexts(), 
    			sel, new QuMeEditAffectiveListener(this));
    }
    
    private void showEducationPicker() {
    	String title = getString(R.string.select_education);
    	int sel = 0;
    	if (editableUser != null) {
    		sel = StringUtils.toInt(editableUser.getEducation());
    	}
    	showSingleChoiceDialog(educationItem, title, 
    			UserSession.getEducationTexts(), sel,
    			new QuMeEditEducationListener(this));
    }
    
    
    private void showEnrollmentPicker() {
    	String title = getString(R.string.select_enrollment_year);
    	String[] years = UserSession.getYearOptions();
    	String enrollment = editableUser.getEnrollment();
    	// With no stored year, the last year option is preselected; a negative index from the
    	// lookup becomes 0 in showSingleChoiceDialog.
    	if (TextUtils.isEmpty(enrollment)) {
    		enrollment = years[years.length - 1];
    	}
    	int sel = 0;
    	if (editableUser != null) {
    		sel = StringUtils.indexOf(years, enrollment);
    	}
    	showSingleChoiceDialog(enrollmentItem, title,
    			years, sel, new QuMeEditEnrollmentListener(this));
    }
    
    
    
    @Override
    public void onResult(int msgCode, int result, Object data, String errorMsg) {
        // College manager results share postMessage with user results; the handler tells them
        // apart by msgCode.
        this.postMessage(msgCode, result, data);
    }
    
    
    
    @Override
	public void onUserResult(int msgCode, int result, Object obj, String errorMsg) {
    	// result travels in arg1.
    	this.postMessage(msgCode, result, obj);
	}


	@Override
    boolean showData() {
    	// Fills every form field from the working copy; nothing changes while it is null, and it
    	// returns false either way.
    	if (this.editableUser != null) {
    		nicknameEdit.setText(editableUser.getNickname());
    		birthdayItem.setValueText(editableUser.getBirthday());
    		hometownItem.setValueText(editableUser.getAddress());
    		affectiveStateItem.setValueText(UserSession.getAffectivestateText(editableUser.getAffectivestate()));
    		
    		collegeItem.setValueText(editableUser.getCollegename());
    		schoolItem.setValueText(editableUser.getSchoolname());
    		
    		educationItem.setValueText(UserSession.getEducationText(editableUser.getEducation()));
    		enrollmentItem.setValueText(editableUser.getEnrollment());
    		interestsEdit.setText(editableUser.getInterest());
    		signatureEdit.setText(editableUser.getSignature());
    		
    		setSex(editableUser.getSex());
    		showHeadImages();
    	}
    	
    	return false;
	}


    @Override
	boolean onEmptyData() {
    	Log.w("QuMeEditFragment", "onNoData !! ");
		return false;
	}
    
    
    /**
     * Asks the manager for a fresh load but fills editableUser at once from whatever is cached;
     * the load's result arrives later through onUserResult.
     */
    public void loadUser() {
    	userManager.loadUser(userId);
    	User user = userManager.getUser(userId);
        if (user != null) {
        	Log.i("QuMeEditFragment", "original userid= " + user.getUserid());
            // A clone, so form edits change a separate object from the manager's cached one.
            editableUser = user.clone();
        } else {
        	editableUser = new User();
        }
        collegeId = editableUser.getCollegeid();
        logDebug("The editableUser: " + editableUser);
    }

    
	public void submit() {
		// Submission waits until every avatar upload has finished.
		if (super.pendingUploads.size() > 0) {
			showToastRes(R.string.uploading_head_img_msg);
			return;
		}
		
		// Avatar, nickname and interests must be non-empty, checked in that order, with one toast
		// for the first that fails.
		String avatar = this.getAvatarUrl();//获取头像
		if(TextUtils.isEmpty(avatar)){
			showToastRes(R.string.avatar_cannot_null);
			return;
		}

		String nick = this.getNickname();//获取昵称
		if(TextUtils.isEmpty(nick)){
			showToastRes(R.string.nickname_cannot_null);
			return;
		}

		String interests = this.getInterests();//获取爱好
		if(TextUtils.isEmpty(interests)){
			showToastRes(R.string.interests_cannot_null);
			return;
		}

		collectChanges();

		if (!changedFields.isEmpty()) {
			// A true result means the update was started, so the blocking dialog is shown; false
			// gets the network toast.
			if (userManager.updateUserInfo(context, changedFields)) {
				showLoadDialog(getString(R.string.userinfo_submitting));
			} else {
				showToastRes(R.string.net_disabled_msg);
			}
		} else {
			showToastRes(R.string.submit_userinfo_null_data);
		}
	}
	
	/*生日选择器*/
	void showBirthdayPicker() {
		QuMeEditBirthdayListener listener = new QuMeEditBirthdayListener(this);
		Calendar minDate = Calendar.getInstance();
		// The calendar passed to the picker is today's date with its year lowered by 18.
		minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 18);
		DatePickerUtils.showDatePicker(getActivity(), minDate, listener);
	}
	
	public boolean confirmLeave() {
		// Collecting also writes the form into editableUser, so a later submit sees the same
		// changes.
		collectChanges();
		// Unsent changes show an alert and return false, leaving the next step to
		// QuMeEditDialogListener; true means the form can be closed.
		if (!changedFields.isEmpty()) {
			QuMeEditDialogListener listener = new QuMeEditDialogListener(this);
			String title = getString(R.string.data_not_upload_msg);
			String message = getString(R.string.user_data_info_not_upload_msg);
			AbDialogUtil.showAlertDialog(getActivity(), title, message, listener);
			return false;
		}
		return true;
	}


	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateContentView has set userManager and bound the form.
        loadUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // 11 is the request code onClick uses to open SelectCollegeActivity; an empty id leaves
        // the college unchanged.
        case 11:
        	if (resultCode == Activity.RESULT_OK) {
        		String id = data.getStringExtra("college_id");
        		if (!TextUtils.isEmpty(id)) {
        			String name = data.getStringExtra("college_name");
        			applyCollege(id, name);
        		}
        	}
        	break;
        default:
        	break;
        }
        // Every result, whatever its code, is also passed on to ImageGridFragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.birthday_view:
			showBirthdayPicker();
			break;
		case R.id.hometown_view:
			showAddressPicker();
			break;
		case R.id.affectivestate_view:
			showAffectiveStatePicker();
			break;
		case R.id.college_view://点击拉取院校
			Intent intent = new Intent(getActivity(), SelectCollegeActivity.class);
			startActivityForResult(intent, 11);
			break;
		case R.id.school_view:
			// Uses the college of the last selection or load; an empty id shows a toast instead of
			// a request.
			loadSchools(this.collegeId, true);
			break;
		case R.id.education_view:
			showEducationPicker();
			break;
		case R.id.enrollment_view:
			showEnrollmentPicker();
			break;
		default:break;
		}
	}
    
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Needs arguments to be set, as newInstance does; an empty "userid" falls back to the
    	// session's own user.
    	userId = getArguments().getString("userid");
        if (TextUtils.isEmpty(userId)) {
        	userId = UserSession.getInstance().getUserId();
        }
        
        collegeManager = CollegeManager.getInstance();
        // Both manager listeners are removed again in onDestroy.
        collegeManager.addListener(this);
        
        userManager = UserDataManager.getInstance();
        userManager.addListener(this);
        
        userUtils = UserSession.getInstance();
		contentView =  inflater.inflate(R.layout.qume_edit_fragment, null);
		scrollView = (ScrollView) contentView.findViewById(R.id.content_root);
		gridView = (GridView) contentView.findViewById(R.id.head_img_gridview);
		gridView.requestFocus();

		birthdayItem = (ListItemView) contentView.findViewById(R.id.birthday_view);
		hometownItem = (ListItemView) contentView.findViewById(R.id.hometown_view);
		birthdayItem.setOnClickListener(this);
		hometownItem.setOnClickListener(this);

		affectiveStateItem = (ListItemView) contentView.findViewById(R.id.affectivestate_view);
		
		interestsEdit = (EditText) contentView.findViewById(R.id.edit_interests_et);
		signatureEdit = (EditText) contentView.findViewById(R.id.edit_signature_et);
		nicknameEdit = (EditText) contentView.findViewById(R.id.edit_nickname_et);
		
		collegeItem = (ListItemView) contentView.findViewById(R.id.college_view);
		schoolItem = (ListItemView) contentView.findViewById(R.id.school_view);
		educationItem = (ListItemView) contentView.findViewById(R.id.education_view);
		enrollmentItem = (ListItemView) contentView.findViewById(R.id.enrollment_view);
		
		affectiveStateItem.setOnClickListener(this);
		collegeItem.setOnClickListener(this);
		schoolItem.setOnClickListener(this);
		educationItem.setOnClickListener(this);
		enrollmentItem.setOnClickListener(this);
		
		// Grid item clicks go to the item-click handler inherited from ImageGridFragment.
		gridView.setOnItemClickListener(this);
		interestsEdit.setOnClickListener(this);
		
		//性别，男、女
		sexGroup = (RadioGroup) contentView.findViewById(R.id.sex_rg);
		boyRadio = (RadioButton) contentView.findViewById(R.id.sex_boy_rb);
		girlRadio = (RadioButton) contentView.findViewById(R.id.sex_girl_rb);
		// Sex changes are handled by QuMeEditSexListener, not collected by collectChanges.
		sexGroup.setOnCheckedChangeListener(new QuMeEditSexListener(this));
		
        return contentView;
    }
    
    @Override
	public void onDestroy() {
    	// The loading dialog is closed before the manager and uploader listeners are removed.
    	dismissLoadDialog();
		userManager.removeListener(this);
		collegeManager.removeListener(this);
		imageUploader.removeListener(this);
		super.onDestroy();
	}
}
