/*
 * Abstract base screen that gives each subclass the same title bar. onCreate sets the subclass's
 * layout, then styles the bar: back logo, centred title from getTitleString, fixed text size,
 * background and height. It also adds an invisible right-hand placeholder, which a subclass may
 * replace with a text action. Loading, error and result notices are not handled here; they are
 * posted as Message objects to one shared handler, told apart by their what codes.
 */
package com.raltelio.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.kuaiyi.quyouhui.R;

public abstract class ActivityBase extends AbActivity {
	
	/**
	 * Receives every message posted by showLoadingMessage, showErrorMessage and sendResult, and is
	 * created with this activity when it is constructed.
	 */
	Handler handler = new ActivityBaseHandler(this);
	
	protected AbTitleBar titleBar;
	AbLoadDialogFragment loadDialog;
	
	FrameLayout rightIconLayout;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId and getTitleString run here, inside the subclass's call to super.onCreate,
        // so they must not depend on fields that the subclass's own onCreate sets afterwards.
        this.setAbContentView(getLayoutId());
        titleBar=getTitleBar();
        
        titleBar.setLogo(R.drawable.icon_back);
        titleBar.setTitleText(getTitleString());
        int titlesize = getResources().getDimensionPixelSize(R.dimen.text_32);
        titleBar.setTitleTextRealSize(titlesize);
        titleBar.setTitleBarBackground(R.color.theme_base);
        titleBar.setTitleBarGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
        titleBar.setTitleTextMargin(0, 0, 0, 0);
        titleBar.setVisibility(View.VISIBLE);
        int height = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
		titleBar.setTitleBarHeightReal(height);
		
		addRightBackIcon();

    }
    
    protected abstract int getLayoutId();
    
    protected abstract String getTitleString();

    protected void setTitleText(String title){
		titleBar.setTitleText(title);
	}
    
    /**
     * The placeholder reuses the back icon so it is as wide as the logo. INVISIBLE, unlike GONE,
     * keeps that space in the layout, so the centred title stays balanced between the two sides.
     */
    public void addRightBackIcon() {
		rightIconLayout = new FrameLayout(abApplication);
		rightIconLayout.setBackgroundResource(R.drawable.icon_back);
		titleBar.addRightView(rightIconLayout);
		rightIconLayout.setVisibility(View.INVISIBLE);
	}
    
    /**
     * Does nothing if no placeholder was ever added. The field is not cleared, so a later call
     * repeats removeView on a view that is no longer a child.
     */
    public void removeRightIcon() {
		if (rightIconLayout != null) {
			titleBar.getRightLayout().removeView(rightIconLayout);
		}
	}
    
    /**
     * An empty or null text keeps the inflated layout's default text. The placeholder is removed
     * first so the action takes the right slot. The caller attaches its own click listener to the
     * returned TextView, as BlacklistActivity does.
     */
    public TextView addRightTextAction(String text){
    	View v = getLayoutInflater().inflate(R.layout.title_right_action_layout, null);
    	TextView action = (TextView) v.findViewById(R.id.right_action_tv);
    	if(!TextUtils.isEmpty(text)){
    		action.setText(text);
    	}
    	
    	removeRightIcon();
    	this.titleBar.addRightView(v,false);
    	return action;
    }

	/**
	 * The user cannot cancel this dialog; dismissLoadDialog removes it through AbDialogUtil, not
	 * through the loadDialog field.
	 */
	void showLoadDialog(String title) {
		loadDialog = AbDialogUtil.showLoadDialog(this, R.drawable.ic_load, title);
		loadDialog.setCancelable(false);
	}
	
	void dismissLoadDialog() {
		AbDialogUtil.removeDialog(ActivityBase.this);
	}
	
	/**
	 * Message.obtain reuses a pooled message. The codes 801, 800 and 999 tag loading, error and
	 * result messages, and the payload travels in obj.
	 */
	public void showLoadingMessage(String msg){
		Message message = Message.obtain();
    	message.what = 801;
    	message.obj = msg;
    	handler.sendMessage(message);
	}
	
	public void showErrorMessage(String msg){
		Message message = Message.obtain();
    	message.what = 800;
    	message.obj = msg;
    	handler.sendMessage(message);
	}
	
	/**
	 * The result is queued on the handler rather than handled inline; onResult, which subclasses
	 * override, does nothing here.
	 */
	public void sendResult(Object data){
		Message message = Message.obtain();
    	message.what = 999;
    	message.obj = data;
    	handler.sendMessage(message);
	}
	
	/*供子类重写，处理结果对象*/
	protected void onResult(Object data){
		
	}
	
}
