/*
 * Handles taps on a row's accept button by reading the tagged Conversation, toasting its
 * join-request text and asking the adapter to pass that user into the group.
 */
package com.raltelio.im;

import android.view.View;

import com.ab.util.AbToastUtil;
import com.raltelio.im.message.ApplyGrouprMessage;

import io.rong.imlib.model.Conversation;

class ApplyButtonListener implements View.OnClickListener {
	final ConversationAdapter adapter;

	ApplyButtonListener(ConversationAdapter conversationAdapter) {
	    adapter = conversationAdapter;
    }

	@Override
    public void onClick(View v) {
		if(v.getTag() instanceof Conversation){
			Conversation conversation= (Conversation)v.getTag();
        	// getView tags and shows this button only for ApplyGrouprMessage rows, so the cast
        	// matches.
        	ApplyGrouprMessage params = (ApplyGrouprMessage)conversation.getLatestMessage();
        	AbToastUtil.showToast(adapter.context, params.getMessage());
        	this.adapter.passGroupApply(params.getGroupid(),params.getSourceUserId(),(Conversation)v.getTag());
        }
    }
}
