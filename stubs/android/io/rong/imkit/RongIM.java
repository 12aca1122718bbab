package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Arrays;

/**
 * Stand-in for the IM SDK's kit entry point, RongIM: owns the app's client of the in-process cloud
 * (io.rong.imlib.ImCloud), passes each received message on to the app's receive listener, the event
 * bus (Event.OnReceiveMessageEvent) and the unread-count listener, asks the app's info providers
 * for names, and starts the app's chat screens by implicit intents:
 * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. and
 * rong://&lt;package&gt;/subconversationlist?type=&lt;type&gt;.
 */
public class RongIM {

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** Type only: the app keeps a location callback, the kit asks nothing of it. */
    public interface LocationProvider {
        interface LocationCallback {
        }
    }

    private static RongIM instance;
    private static volatile RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static volatile UserInfoProvider userInfoProvider;
    private static volatile GroupInfoProvider groupInfoProvider;

    private final RongIMClient client = new RongIMClient();
    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private Conversation.ConversationType[] unreadCountTypes;

    private RongIM() {
        client.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                return dispatch(message, left);
            }
        });
    }

    /** A new init replaces the earlier client, which goes offline. */
    public static void init(Context context) {
        if (instance != null) {
            instance.client.disconnect();
        }
        RongContext.init(context);
        instance = new RongIM();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        instance.client.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        instance.client.setConnectionStatusListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider) {
        groupInfoProvider = provider;
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void disconnect() {
        client.disconnect();
    }

    /** The listener hears the unread count of these types whenever a message of one of them arrives. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        this.unreadCountListener = listener;
        this.unreadCountTypes = types;
    }

    /** The app's user info provider's answer, or null. It may block: call it off the main thread. */
    public UserInfo getUserInfo(String userId) {
        UserInfoProvider provider = userInfoProvider;
        return provider == null ? null : provider.getUserInfo(userId);
    }

    /** The app's group info provider's answer, or null. It may block: call it off the main thread. */
    public Group getGroupInfo(String groupId) {
        GroupInfoProvider provider = groupInfoProvider;
        return provider == null ? null : provider.getGroupInfo(groupId);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        start(context, uri);
    }

    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist")
                .appendQueryParameter("type", type.getName()).build();
        start(context, uri);
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private boolean dispatch(Message message, int left) {
        RongIMClient.OnReceiveMessageListener listener = receiveMessageListener;
        boolean handled = listener != null && listener.onReceived(message, left);
        RongContext.getInstance().getEventBus().post(new Event.OnReceiveMessageEvent(message));
        OnReceiveUnreadCountChangedListener unread = unreadCountListener;
        Conversation.ConversationType[] types = unreadCountTypes;
        if (unread != null && Arrays.asList(types).contains(message.getConversationType())) {
            unread.onMessageIncreased(client.getUnreadCount(types));
        }
        return handled;
    }
}
