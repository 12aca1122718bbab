/*
 * Shows the message-notification settings screen. onCreateContentView inflates the layout, wires
 * two rows so that onClick opens AlertFunctionActivity or AlertDisturbActivity, and registers the
 * fragment as the checked-change listener of five toggles. The toggles' state is neither read nor
 * written in this class. onResume calls showContentView each time the fragment returns to the
 * front.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ab.fragment.AbFragment;
import com.kuaiyi.quyouhui.R;
import com.raltelio.ui.activity.AlertDisturbActivity;
import com.raltelio.ui.activity.AlertFunctionActivity;

/**
 * 用户->消息通知设置
 */
public class AlertMsgSetFragment extends AbFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    ToggleButton alarmVibrateToggle;
    ToggleButton showMsgToggle;
    View contentView;
    private Handler handler = new AlertMsgSetHandler(this);
    ToggleButton alarmVoiceToggle;//声音
    ToggleButton undisturbStateToggle;
    ToggleButton receiveNewMsgToggle;//接收新消息通知

    /**
     * 创建fragment
     *
     * @param args 传递的参数
     * @return AlertMsgSetFragment
     */
    public static AlertMsgSetFragment newInstance(Bundle args) {
        // setArguments is called here, before the fragment is added, because the framework refuses
        // new arguments once the fragment is active and its state is saved.
        AlertMsgSetFragment fragment = new AlertMsgSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
        }
    }

    @Override
    public void onClick(View view) {
        // The two ids are the rows wired in onCreateContentView. Any other view id matches no case
        // and does nothing. Each click starts a new activity with no extras.
        switch (view.getId()) {
            case R.id.function_layout:
                startActivity(new Intent(getActivity(), AlertFunctionActivity.class));
                break;
            case R.id.undisturb_period_layout:
                startActivity(new Intent(getActivity(), AlertDisturbActivity.class));
                break;
        }
    }

    /**
     * The layout is inflated without a parent, so the inflater does not apply the layout_
     * attributes of its root element.
     */
    @Override
    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        //加载主布局文件
        contentView = layoutInflater.inflate(R.layout.alert_msg_set_fragment, null);
        contentView.findViewById(R.id.function_layout).setOnClickListener(this);
        contentView.findViewById(R.id.undisturb_period_layout).setOnClickListener(this);
        // The casts assume each id is a ToggleButton in alert_msg_set_fragment. A missing id
        // yields null, and the setOnCheckedChangeListener calls below then throw
        // NullPointerException.
        receiveNewMsgToggle = (ToggleButton) contentView.findViewById(R.id.receive_new_msg_tb);
        alarmVoiceToggle = (ToggleButton) contentView.findViewById(R.id.alrm_voice_tb);
        alarmVibrateToggle = (ToggleButton) contentView.findViewById(R.id.alrm_vibrate_tb);
        showMsgToggle = (ToggleButton) contentView.findViewById(R.id.show_msg_tb);
        undisturbStateToggle = (ToggleButton) contentView.findViewById(R.id.undisturb_state_tb);
        receiveNewMsgToggle.setOnCheckedChangeListener(this);
        alarmVoiceToggle.setOnCheckedChangeListener(this);
        alarmVibrateToggle.setOnCheckedChangeListener(this);
        showMsgToggle.setOnCheckedChangeListener(this);
        undisturbStateToggle.setOnCheckedChangeListener(this);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, including after returning from the activities started in
        // onClick.
        showContentView();
    }
}
