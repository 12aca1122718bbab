/*
 * Lists the conversations of one conversation type, chosen by the type query parameter of the
 * fragment's URI. initFragment resolves the type and requests the list through the shared
 * ConversationListCallback, which fills the adapter created in onViewCreated. Event-bus messages
 * of the same type repeat that request. Tapping a row opens a detail screen chosen by the class of
 * the conversation's latest message, and a long press offers deletion through
 * DeleteConversationListener. The fragment registers with the event bus in onCreate and
 * unregisters in onDestroy.
 */
package com.raltelio.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.im.message.ApplyGrouprMessage;
import com.raltelio.im.message.FllowUserMessage;
import com.raltelio.im.message.JoinGrouprMessage;
import com.raltelio.im.message.PassGrouprMessage;
import com.raltelio.im.message.QuitGrouprMessage;
import com.raltelio.im.message.TickUserMessage;
import com.raltelio.ui.activity.QuGroupDetailActivity;
import com.raltelio.ui.activity.RaltelioDetailActivity;

import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class SystemSubConversationListFragment extends UriFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Set by initFragment and read by ConversationListCallback and the message handler. It stays
	 * null until a type is resolved.
	 */
	Conversation.ConversationType currentType;
	ListView listView;
	ConversationAdapter adapter;
	SubConversationListFragment subConversationList;

	/**
	 * One callback instance serves the first load and every refresh, so each result goes to the
	 * same adapter.
	 */
	RongIMClient.ResultCallback<List<Conversation>> callback = new ConversationListCallback(this);

	@Override
	protected void initFragment(Uri uri) {

		// A missing parameter gives null, which matches no name and ends in the exception below.
		String typeStr = uri.getQueryParameter("type");

		RLog.d(this, "initFragment", "uri=" + uri);

		Conversation.ConversationType type = null;
		currentType = null;

		// Only these eight types are accepted, and the name must match exactly, so a string with
		// different casing also fails.
		for (Conversation.ConversationType conversationType : new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.GROUP, Conversation.ConversationType.CHATROOM, Conversation.ConversationType.CUSTOMER_SERVICE, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE}) {
			if (conversationType.getName().equals(typeStr)) {
				type = conversationType;
				currentType = type;
				break;
			}
		}
		if (type == null) {
			throw new IllegalArgumentException("Unknown conversation type!!");
		}

		// Asynchronous; the result arrives in ConversationListCallback.
		RongIM.getInstance().getRongIMClient().getConversationList(callback, type);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration pairs with the unregistration in onDestroy. Without it, the
		// onEventMainThread methods receive nothing.
		RongContext.getInstance().getEventBus().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.system_message_fragment, null);
		listView = (ListView) view.findViewById(R.id.system_message_listview);

		return view;
	}

	@Override
	public void onDestroy() {
		RongContext.getInstance().getEventBus().unregister(this);
		// Removes every pending callback and message on the base fragment's handler, so none of
		// them runs after destruction.
		getHandler().removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Unwraps the received message and passes it to the Message overload, which decides whether to
	 * refresh.
	 */
	public void onEventMainThread(Event.OnReceiveMessageEvent event) {
		onEventMainThread(event.getMessage());
	}

	public void onEventMainThread(Conversation conversation) {
		RLog.d(this, "onEventMainThread::Conversation", conversation.toString());
	}

	public void onEventMainThread(Message message) {

		RLog.d(this, "onEventMainThread::message", message.getSenderUserId() + "  " + message.getTargetId() + "  " + message.getContent());
		// The list is refreshed only once a type has been resolved and the type names match. A
		// message of any other type leaves the list alone.
		if (currentType != null && message.getConversationType().getName().equals(currentType.getName())) {
			RongIM.getInstance().getRongIMClient().getConversationList(callback, currentType);
		}

	}

	public void onEventMainThread(MessageContent messageContent) {
		RLog.d(this, "onEventMainThread::MessageContent", messageContent.toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Conversation conversation = null;
		try {
			// Everything sits inside the try, so a null conversation, a null latest message or a
			// failing intent builder is swallowed and the tap does nothing.
			conversation = ((Conversation) parent.getAdapter().getItem(position));
		Intent intent = null;
		MessageContent msgContent = conversation.getLatestMessage();
		// Apply, follow, join and quit messages open RaltelioDetailActivity for the source user.
		// Pass and tick messages open QuGroupDetailActivity for the group, with two empty extra
		// arguments. Any other content leaves intent null, and nothing starts.
		if (msgContent instanceof ApplyGrouprMessage) {
			intent = RaltelioDetailActivity.createIntent(getActivity(), ((ApplyGrouprMessage) msgContent).getSourceUserId(), ((ApplyGrouprMessage) msgContent).getSourceUserNickname());;
		} else if (msgContent instanceof FllowUserMessage) {
			intent = RaltelioDetailActivity.createIntent(getActivity(), ((FllowUserMessage) msgContent).getSourceUserId(), ((FllowUserMessage) msgContent).getSourceUserNickname());;
		} else if (msgContent instanceof JoinGrouprMessage) {
			intent = RaltelioDetailActivity.createIntent(getActivity(), ((JoinGrouprMessage) msgContent).getSourceUserId(), ((JoinGrouprMessage) msgContent).getSourceUserNickname());
		} else if (msgContent instanceof PassGrouprMessage) {
			intent = QuGroupDetailActivity.createIntent(getActivity(), ((PassGrouprMessage) msgContent).getGroupid(), "", "");
		} else if (msgContent instanceof QuitGrouprMessage) {
			intent = RaltelioDetailActivity.createIntent(getActivity(), ((QuitGrouprMessage) msgContent).getSourceUserId(), ((QuitGrouprMessage) msgContent).getSourceUserNickname());
		} else if (msgContent instanceof TickUserMessage) {
			intent = QuGroupDetailActivity.createIntent(getActivity(), ((TickUserMessage) msgContent).getGroupid(), "", "");
		}
		if (null != intent) {
			startActivity(intent);
		}
		} catch (Exception e) {
		}

		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		buildMultiDialog(((Conversation) parent.getAdapter().getItem(position)));
		// Returning true consumes the long press, so the item click is not delivered as well.
		return true;
	}

	private void buildMultiDialog(Conversation conversation) {
		String[] items;
			// The dialog has a single entry at index 0, which DeleteConversationListener treats as
			// delete.
			items = new String[]{getActivity().getString(R.string.im_del_system_message)};
			ArraysDialogFragment.newInstance("系统消息", items)
					.setArraysDialogItemListener(new DeleteConversationListener(this, conversation))
					.show(getFragmentManager());
		}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The adapter is created before super.onViewCreated, so it exists before the base class
		// continues its setup. listView was already found in onCreateView.
		adapter = new ConversationAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		super.onViewCreated(view, savedInstanceState);
	}
}
