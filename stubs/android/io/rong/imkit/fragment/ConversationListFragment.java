package io.rong.imkit.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM kit's conversation list: lists the connected user's conversations of the
 * types its URI sets to "true" (rong://&lt;package&gt;/conversationlist?system=true&amp;...), each
 * with its name, unread count and latest message, and reloads when a message of those types
 * arrives. A tap opens the system messages' list (SYSTEM) or the conversation; a long press
 * offers to delete it.
 */
public class ConversationListFragment extends UriFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /** One row: a conversation and its name. */
    static final class Row {
        final Conversation conversation;
        final String title;

        Row(Conversation conversation, String title) {
            this.conversation = conversation;
            this.title = title;
        }
    }

    protected final List<Conversation.ConversationType> types = new ArrayList<Conversation.ConversationType>();
    private final Names names = new Names();
    private ArrayAdapter<Row> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<Row>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Row row = getItem(position);
                int unread = row.conversation.getUnreadMessageCount();
                ((TextView) view.findViewById(android.R.id.text1))
                        .setText(unread > 0 ? row.title + " (" + unread + ")" : row.title);
                ((TextView) view.findViewById(android.R.id.text2))
                        .setText(Names.summary(row.conversation.getLatestMessage()));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return listView;
    }

    @Override
    protected void initFragment(Uri uri) {
        types.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (Boolean.parseBoolean(uri.getQueryParameter(type.getName()))) {
                types.add(type);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        if (types.contains(event.getMessage().getConversationType())) {
            load();
        }
    }

    /** Reads the list and its names off the main thread, then shows it. */
    void load() {
        final Conversation.ConversationType[] wanted = types.toArray(new Conversation.ConversationType[0]);
        final RongIMClient client = RongIM.getInstance().getRongIMClient();
        loadInto(adapter, new RowReader<Row>() {
            @Override
            public List<Row> read() {
                List<Row> rows = new ArrayList<Row>();
                for (Conversation conversation : client.getConversationList(wanted)) {
                    rows.add(new Row(conversation,
                            names.of(conversation.getConversationType(), conversation.getTargetId())));
                }
                return rows;
            }
        }, "conversation-list");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Row row = adapter.getItem(position);
        Context context = getActivity();
        Conversation.ConversationType type = row.conversation.getConversationType();
        if (type == Conversation.ConversationType.SYSTEM) {
            RongIM.getInstance().startSubConversationList(context, type);
        } else {
            RongIM.getInstance().startConversation(context, type, row.conversation.getTargetId(), row.title);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Conversation conversation = adapter.getItem(position).conversation;
        // The dialog offers only deleting the conversation, while the IM kit's list also offers
        // pinning it to the top (or unpinning it) from this long-press dialog.
        ArraysDialogFragment.newInstance(adapter.getItem(position).title, new String[]{"删除会话"})
                .setArraysDialogItemListener(new ArraysDialogFragment.OnArraysDialogItemListener() {
                    @Override
                    public void OnArraysDialogItemClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            RongIM.getInstance().getRongIMClient().removeConversation(
                                    conversation.getConversationType(), conversation.getTargetId());
                            load();
                        }
                    }
                })
                .show(getFragmentManager());
        return true;
    }
}
