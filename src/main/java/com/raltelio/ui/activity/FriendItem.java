/*
 * A bare View subclass that adds nothing beyond the Context constructor.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.view.View;

/**
 * 用户列表项的视图
 */
public class FriendItem extends View{
	public FriendItem(Context context) {
		super(context);
	}
}
