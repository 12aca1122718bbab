/*
 * Backs a list of system-notice conversations: setConversations supplies the rows, and getView
 * fills each recycled row from the type of its latest message, showing only the parts that type
 * carries. Join requests get an accept button whose click goes through ApplyButtonListener to
 * passGroupApply, which starts a RequestSender with a GroupUserStatusCallback that holds this
 * adapter and the conversation. A handler on the main looper lets postToast be called from any
 * thread.
 */
package com.raltelio.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltelio.helper.RequestSender;
import com.raltelio.im.message.ApplyGrouprMessage;
import com.raltelio.im.message.FllowUserMessage;
import com.raltelio.im.message.JoinGrouprMessage;
import com.raltelio.im.message.PassGrouprMessage;
import com.raltelio.im.message.QuitGrouprMessage;
import com.raltelio.im.message.TickUserMessage;
import com.raltelio.manager.ImageLoadManager;
import com.raltelio.protocol.community.UpdateGroupUserSatusRequestData;
import com.raltelio.protocol.community.UpdateGroupUserSatusResponseData;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class ConversationAdapter extends BaseAdapter{
	Context context;
	List<Conversation> conversations;
	/**
	 * Bound to the main looper, so whatever thread sends to it, its messages are handled on the UI
	 * thread.
	 */
	Handler  handler = new AdapterMessageHandler(this, Looper.getMainLooper());
	private DisplayImageOptions imageOptions;
	/**
	 * Holds the most recent request; each passGroupApply replaces it.
	 */
	RequestSender updater;
	
	
	public ConversationAdapter(Context context) {
		super();
		this.context = context;
		this.imageOptions = ImageLoadManager.getRoundedOptions();
	}
	
	/**
	 * Cached child views of one row, stored as the row view's tag so that a recycled row skips
	 * findViewById.
	 */
	public class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView desc;
		public TextView okButton;
	}
	
	
	/**
	 * Returns a new listener on each call; getView calls it once per inflated row.
	 */
	public View.OnClickListener getClickListener(){
	    return new ApplyButtonListener(this);
    }
	
	/**
	 * Removes the first element equal to the conversation and redraws; setConversations must have
	 * supplied a list first.
	 */
	public void removeConversation(Conversation conversation){
		conversations.remove(conversation);
        notifyDataSetChanged();
	}
	
	public void postToast(String text){
		Message msg = Message.obtain();
		// 1: show a toast on the main thread
		msg.what=1;
		msg.obj = text;
		handler.sendMessage(msg);
	    
    }
	
	public void passGroupApply(String groupid,String userId,Conversation conversation){
		// Builds a "pass" status update for the applicant in that group, with the fourth field
		// empty.
		UpdateGroupUserSatusRequestData requestData = new UpdateGroupUserSatusRequestData("pass", userId, groupid, "");
		UpdateGroupUserSatusResponseData responseData=new UpdateGroupUserSatusResponseData();
		GroupUserStatusCallback callback = new GroupUserStatusCallback(this, conversation);
	    updater = new RequestSender(this.context, requestData, responseData, callback);
		updater.start();
	}
	
	/**
	 * Keeps the caller's list object itself, so removeConversation changes that same list.
	 */
	public void setConversations(List<Conversation> conversations) {
		this.conversations = conversations;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		 // A null list means no rows yet.
		 return conversations==null?0:conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return conversations==null?null:conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id shifts when an earlier row is removed.
		return conversations==null?0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
	    if (convertView == null) {
		        convertView = LayoutInflater.from(context).inflate(R.layout.system_message_list_item, null);
		        holder = new ViewHolder();
		        holder.icon=(ImageView) convertView.findViewById(R.id.icon);
		        holder.title=(TextView) convertView.findViewById(R.id.title_tv);
		        holder.desc=(TextView) convertView.findViewById(R.id.desc_tv);
		        holder.okButton=(TextView) convertView.findViewById(R.id.ok_btn);
		        // The listener is attached once per inflated row; the conversation it acts on
		        // travels in the button's tag instead.
		        holder.okButton.setOnClickListener(this.getClickListener());
		        convertView.setTag(holder);
	    } else {
		        holder = (ViewHolder) convertView.getTag();
	    }
	    
	    Conversation conversation= (Conversation)getItem(position);
	    MessageContent content = conversation.getLatestMessage();
	    // Starting empty means a message type that sets nothing here hides the matching view.
	    String title = "",desc = "",iconPath = "";
	    boolean ifAgree =false;
	    // Only join requests fill desc and show the button; pass and kick notices have no avatar,
	    // and any other content type leaves the title, desc and icon empty.
	    if(content instanceof ApplyGrouprMessage){
	    	title=((ApplyGrouprMessage)content).getMessage();
	    	desc = "申请理由:" + ((ApplyGrouprMessage)content).getApplymessage();
	    	iconPath = ((ApplyGrouprMessage)content).getSourceUserAvatar();
	    	ifAgree = true;
	    }else if(content instanceof FllowUserMessage){
	    	title=((FllowUserMessage)content).getMessage();
	    	iconPath = ((FllowUserMessage)content).getSourceUserAvatar();
	    }else if(content instanceof JoinGrouprMessage){
	    	title=((JoinGrouprMessage)content).getMessage();
	    	iconPath = ((JoinGrouprMessage)content).getSourceUserAvatar();
	    }else if(content instanceof PassGrouprMessage){
	    	title=((PassGrouprMessage)content).getMessage();
	    }else if(content instanceof QuitGrouprMessage){
	    	title=((QuitGrouprMessage)content).getMessage();
	    	iconPath = ((QuitGrouprMessage)content).getSourceUserAvatar();
	    }else if(content instanceof TickUserMessage){
	    	title=((TickUserMessage)content).getMessage();
	    }
	    
	    // Each view is shown or hidden on every bind, because a recycled row keeps the visibility
	    // left by its previous row.
	    if(!TextUtils.isEmpty(iconPath)){
	    	ImageLoader.getInstance().displayImage(iconPath, holder.icon,imageOptions);
	    	holder.icon.setVisibility(View.VISIBLE);
	    }else{
	    	holder.icon.setVisibility(View.GONE);
	    }
	    if(TextUtils.isEmpty(title)){
	    	holder.title.setVisibility(View.GONE);
	    }else{
	    	holder.title.setText(title);
	    	holder.title.setVisibility(View.VISIBLE);
	    }
	    if(TextUtils.isEmpty(desc)){
	    	holder.desc.setVisibility(View.GONE);
	    }else{
	    	holder.desc.setText(desc);
	    	holder.desc.setVisibility(View.VISIBLE);
	    }
	    
	    // The tag lets ApplyButtonListener find this row's conversation; a hidden button keeps its
	    // old tag, but a GONE view takes no taps.
	    if(ifAgree){
	    	holder.okButton.setVisibility(View.VISIBLE);
	    	holder.okButton.setTag(conversation);
	    }else
	    	holder.okButton.setVisibility(View.GONE);
	    
	    return convertView;
	}

}
