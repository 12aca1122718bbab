package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the IM kit's chat view: shows the messages of the conversation that its URI names
 * (rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..), one line each as "sender: text",
 * marks them read, and reloads when a message of it arrives. The send button sends the text box's
 * text as a TextMessage into the conversation.
 */
public class ConversationFragment extends UriFragment implements View.OnClickListener {

    /**
     * Only the latest 50 messages are ever shown, and this stub has no way to load older ones,
     * unlike the IM kit's chat view, which fetches earlier history when the list is pulled down.
     */
    private static final int SHOWN_MESSAGES = 50;

    private final Names names = new Names();
    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(this);
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected void initFragment(Uri uri) {
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = uri.getQueryParameter("targetId");
        load();
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        if (text.length() == 0 || type == null) {
            return;
        }
        if (RongIM.getInstance().getRongIMClient().sendMessage(type, targetId, TextMessage.obtain(text)) != null) {
            input.setText("");
            load();
        }
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
            load();
        }
    }

    /** Marks the conversation read, then reads the senders' names off the main thread and shows it. */
    private void load() {
        RongIMClient client = RongIM.getInstance().getRongIMClient();
        client.clearMessagesUnreadStatus(type, targetId);
        final List<Message> messages = client.getLatestMessages(type, targetId, SHOWN_MESSAGES);
        loadInto(adapter, new RowReader<String>() {
            @Override
            public List<String> read() {
                List<String> lines = new ArrayList<String>();
                for (Message message : messages) {
                    lines.add(names.of(Conversation.ConversationType.PRIVATE, message.getSenderUserId()) + ": "
                            + Names.summary(message.getContent()));
                }
                return lines;
            }
        }, "conversation");
    }
}
