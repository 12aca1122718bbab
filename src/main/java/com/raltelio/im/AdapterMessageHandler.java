/*
 * Handles messages on the looper it is given: code 1 shows msg.obj as a toast, code 2 refreshes
 * the adapter's list, and any other code is ignored.
 */
package com.raltelio.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ab.util.AbToastUtil;

class AdapterMessageHandler extends Handler {
	final ConversationAdapter adapter;
	
	AdapterMessageHandler(ConversationAdapter coversationAdapter,Looper looper){
	    super(looper);
	    this.adapter = coversationAdapter;
    }
	@Override
	 public void handleMessage(Message msg) {
		 switch(msg.what){
		 case 1: // show a toast
			 AbToastUtil.showToast(adapter.context, (String)msg.obj);
			 break;
		 case 2: // refresh the list
			 adapter.notifyDataSetChanged();
			 break;
		 }
	   }
}
