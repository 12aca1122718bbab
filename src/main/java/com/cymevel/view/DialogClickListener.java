/*
 * Click handler bound to one PopupDialog that reads its listener, values and popup fields
 * directly.
 */
package com.cymevel.view;

import android.view.View;

class DialogClickListener implements View.OnClickListener { 

	final PopupDialog dialog;
	
	DialogClickListener( PopupDialog dialog ) { 
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) { 
		// 通知监听者当前选择的结果，然后关闭弹窗
		if( this.dialog.listener != null ) { 
			this.dialog.listener.onResult(this.dialog.firstValue, this.dialog.secondValue, this.dialog.getCurrentValue() );
		} 
		// Runs even without a listener, so every click closes the popup.
		this.dialog.popup.dismiss() ;
	} 
}
