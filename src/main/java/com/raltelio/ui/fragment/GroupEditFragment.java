/*
 * Shows one group's details in an editable form and sends back only the fields the user changed.
 * The group comes in as a serialized argument under "GroupInfo". onCreateContentView binds the
 * views, and onActivityCreated then calls showData to fill them. The inherited head-image grid
 * holds the editable list of image URLs (imageUrls). submitGroupInfo compares each edited value
 * with the stored group info and sends the differences through GroupRequests.updateGroup. Results
 * from the update callback and the user-data listener are not handled inside those callbacks: they
 * are posted as Messages to a handler and handled on that handler's looper thread.
 */
package com.raltelio.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltelio.helper.CommonUtils;
import com.raltelio.helper.GroupRequests;
import com.raltelio.manager.CollegeManager;
import com.raltelio.manager.ImageLoadManager;
import com.raltelio.manager.ImageUploader;
import com.raltelio.manager.UserDataManager;
import com.raltelio.protocol.community.GroupDetailInfo;
import com.raltelio.session.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for views and for college and user data, and is registered with the image
 * uploader in onCreateContentView.
 */
public class GroupEditFragment extends ImageGridFragment  implements
        View.OnClickListener, CollegeManager.CollegeListener, UserDataManager.UserListener {

    View rootView;
    GroupDetailInfo groupDetailInfo;
    EditText groupNameEdit;
    TextView quIdView, placeView, createTimeView, userCountView, levelView,
            leaderNameView;
    private DisplayImageOptions imageOptions;
    RadioGroup verificationGroup;
    EditText introEdit;
    ImageView leaderIconView;
    View levelLayout, placeLayout, leaderLayout;
    CollegeManager dataManager;
    InputMethodManager inputManager = null;
    View affectiveStateView;
    /**
     * Holds the field-name-to-value pairs for one submit, and is replaced by a new map at the
     * start of each submitGroupInfo call.
     */
    Map<String, String> updateParams = new HashMap<String, String>();
    /**
     * Compared with the group's stored verify value when submitting; a null or empty value means
     * the verify field is not sent.
     */
    String verifyState;
    /**
     * dismissLoadDialog acts only while this is non-null and then clears it.
     */
    AbLoadDialogFragment loadDialog;

    /**
     * The arguments must be non-null, because onCreateContentView calls
     * getSerializable("GroupInfo") on them directly.
     */
    public static GroupEditFragment newInstance(Bundle args) {
        GroupEditFragment fragment = new GroupEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Callback results are passed on to this handler
    private Handler handler = new GroupEditHandler(this);

    /**
     * Takes a pooled Message from the handler, with what set to the action, arg1 to the extra int
     * and obj to the payload, so the result is handled later on the handler's thread.
     */
    private void postMessage(int message, int param, Object object) {
        Message msg = handler.obtainMessage(message);
        msg.arg1 = param;
        msg.obj = object;
        msg.sendToTarget();
    }

    /**
     * Calling RadioGroup.check fires the group's OnCheckedChangeListener whenever the checked id
     * changes, so filling in the data also reaches VerificationCheckedListener.
     */
    private void setVerification(Boolean isVerification) {
        if (isVerification)
            verificationGroup.check(R.id.verification_rd);
        else
            verificationGroup.check(R.id.unverification_rd);
    }

    private void logInfo(String info) {
        Log.i("GroupEditFragment", info);
    }


    /**
     * Splits the stored head-image string into separate URLs and gives them to the grid through
     * refreshUrls, which resets the editable image list to the server's state.
     */
    private void refreshHeadImgs() {
        List<String> headimgs = UserSession.splitImageUrls(groupDetailInfo.getmHeadimgs());
        logInfo("Refushview head img urls: " + groupDetailInfo.getmHeadimgs());
        refreshUrls(headimgs);
    }

    /**
     * Repeat calls are harmless because loadDialog is set to null after the first removal.
     */
    final void dismissLoadDialog() {
        if (loadDialog != null) {
            AbDialogUtil.removeDialog(getActivity());
            loadDialog = null;
        }
    }

    /**
     * Maps a null join result to "", so submitGroupInfo sees an empty string and leaves out
     * "headimgs" when the grid has no images.
     */
    private String getHeadImgsString() {
        String urls = UserSession.join(imageUrls);
        if (urls == null) {
            urls = "";
        }

        logInfo("The all head imgView urls: " + urls);

        return urls;
    }

    /**
     * The first grid image serves as the group logo; an empty grid returns "", which
     * submitGroupInfo rejects with a toast.
     */
    private String getFirstHeadImg() {
        if (imageUrls.isEmpty()) {
            return "";
        } else {
            return imageUrls.get(0);
        }
    }

    @Override
    public void showToastRes(int res) {
        AbToastUtil.showToast(getActivity(), res);
    }

    /**
     * Drops the message text and forwards only the action, arg1 and payload to the handler.
     */
    @Override
    public void onResult(int action, int arg1, Object object,
                              String message) {
        postMessage(action, arg1, object);
    }

    @Override
    public void showToastText(String text) {
        AbToastUtil.showToast(getActivity(), text);
    }

    /**
     * Returns true without touching the views when no group info was passed, and returns false
     * after filling every field.
     */
    @Override
    boolean showData() {
        if (groupDetailInfo == null) return true;

        quIdView.setText(groupDetailInfo.getmId());
        groupNameEdit.setText(groupDetailInfo.getmGroupname());
        placeView.setText(groupDetailInfo.getmCollegename());
        introEdit.setText(groupDetailInfo.getmGroupdesc());
        levelView.setText(CommonUtils.identity(groupDetailInfo.getLevelText()));
        leaderNameView.setText(groupDetailInfo.getmAdminname());
        ImageLoader.getInstance().displayImage(groupDetailInfo.getmAdminiconurl(), leaderIconView, imageOptions);

        // Only the exact string "1" checks verification_rd; any other value checks
        // unverification_rd.
        setVerification(groupDetailInfo.getmVerify().equals("1"));

        createTimeView.setText(CommonUtils.formatTimestamp(groupDetailInfo.getmAddtime()));

        refreshHeadImgs();
        return false;
    }

    @Override
    void onRefreshComplete() {

    }

    /**
     * The user-data listener results go through the same handler path as the group callbacks.
     */
    @Override
    public void onUserResult(int action, int arg1, Object object,
                              String message) {
        postMessage(action, arg1, object);
    }

    @Override
    boolean onEmptyData() {
        Log.w("GroupEditFragment", "onNoData !! ");
        return false;
    }

    @Override
    void onRetry() {

    }


    /**
     * The checks run in a fixed order: logo, head images, description, verify, then name. A
     * missing logo, an empty description or an empty name shows a toast and returns before any
     * request, which discards the pairs already collected. For example, if only the name changed
     * from "A" to "B", one request is sent with {groupname=B}. If nothing differs from the stored
     * info, no request is sent and a "no data" toast appears.
     */
    public void submitGroupInfo() {
        // A new map per call stops values from an earlier, aborted attempt from being sent.
        updateParams = new HashMap<String, String>();
        String imgUrl = getFirstHeadImg();
        if (TextUtils.isEmpty(imgUrl)) {
            showToastRes(R.string.avatar_cannot_null);
            return;
        }

        // Only fields that differ from the current group info are sent
        if (imgUrl != null && ! imgUrl.equals(groupDetailInfo.getmHeadlogo())) {
            updateParams.put("logo", imgUrl);
        }

        // The joined URL list is sent only when it is non-empty and differs from the stored
        // headimgs string, so clearing the grid never sends an empty list.
        String urls = getHeadImgsString();
        if (urls != null && ! urls.isEmpty() && ! urls.equals(groupDetailInfo.getmHeadimgs())) {
            updateParams.put("headimgs", urls);
        }

        // An unchanged, non-empty description adds nothing; an empty one aborts the submit.
        String str = introEdit.getText().toString();
        if (!TextUtils.isEmpty(str) && !str.equals(groupDetailInfo.getmGroupdesc())) {
            updateParams.put("desc", str);
        } else if (TextUtils.isEmpty(str)) {
            showToastRes(R.string.error_groupdesc_null);
            return;
        }

        if (! TextUtils.isEmpty(verifyState) && !verifyState.equals(groupDetailInfo.getmVerify())) {
            updateParams.put("verify", verifyState);
        }

        str = groupNameEdit.getText().toString();
        if (!TextUtils.isEmpty(str) && !str.equals(groupDetailInfo.getmGroupname())) {
            updateParams.put("groupname", str);
        } else if (TextUtils.isEmpty(str)) {
            showToastRes(R.string.error_groupname_null);
            return;
        }

        // The request is keyed by the group's id, and its result returns through
        // GroupEditCallback.
        if (! updateParams.isEmpty()) {
            GroupRequests.updateGroup(getActivity(), groupDetailInfo.getmId(), updateParams, new GroupEditCallback(this));
        } else {
            showToastRes(R.string.submit_userinfo_null_data);
        }
    }

    @Override
    protected boolean isEmptyState() {
        return false;
    }

    /**
     * showData runs here, after onCreateContentView has created every view it writes to.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputManager = (InputMethodManager) getActivity().getSystemService(
                getActivity().INPUT_METHOD_SERVICE);
        showData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

        }
    }

    /**
     * Reads the group from the arguments, registers this fragment with the shared ImageUploader,
     * and binds every view that showData and submitGroupInfo use.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        Bundle data = getArguments();

        dataManager = CollegeManager.getInstance();

        imageUploader = ImageUploader.getInstance();
        imageUploader.addListener(this);
        imageOptions = ImageLoadManager.getRoundedOptions();

        // This may be null when the argument is absent. showData checks for that.
        groupDetailInfo = (GroupDetailInfo) data.getSerializable("GroupInfo");

        rootView = inflater.inflate(R.layout.group_edit_fragment, null);

        quIdView = (TextView) rootView.findViewById(R.id.qu_id_tv);

        groupNameEdit = (EditText) rootView.findViewById(R.id.group_name_ed);
        placeView = (TextView) rootView.findViewById(R.id.group_place_tv);
        introEdit = (EditText) rootView.findViewById(R.id.group_intro_ed);
        createTimeView = (TextView) rootView.findViewById(R.id.creat_time_tv);
        leaderNameView = (TextView) rootView
                .findViewById(R.id.group_leader_name_tv);
        leaderIconView = (ImageView) rootView.findViewById(R.id.group_leader_icon);
        userCountView = (TextView) rootView.findViewById(R.id.usercount_tv);
        verificationGroup = (RadioGroup) rootView
                .findViewById(R.id.verification_rg);
        // Check changes on the verify radios go to VerificationCheckedListener, which is given
        // this fragment.
        verificationGroup.setOnCheckedChangeListener(new VerificationCheckedListener(this));

        // The member count view is cleared and is not filled by showData.
        userCountView.setText("");

        levelView = (TextView) rootView.findViewById(R.id.group_level_tv);
        affectiveStateView = rootView.findViewById(R.id.affectivestate_tv);

        levelLayout = rootView.findViewById(R.id.group_level_layout);
        placeLayout = rootView.findViewById(R.id.place_layout);
        leaderLayout = rootView.findViewById(R.id.group_leader_layout);
        leaderLayout.setOnClickListener(this);



        // gridView is the inherited image grid; a transparent selector hides the press highlight,
        // and item clicks go to this fragment.
        gridView = (GridView) rootView.findViewById(R.id.head_view_group);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(this);

        return rootView;
    }

    /**
     * The load dialog is removed before the fragment is destroyed, and this fragment is
     * unregistered from the shared CollegeManager.
     */
    @Override
    public void onDestroy() {
        dismissLoadDialog();

        dataManager.removeListener(this);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        showContentView();
    }
}
