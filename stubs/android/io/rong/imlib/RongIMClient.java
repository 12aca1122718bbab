package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM SDK's client: one client (one device) of the in-process cloud, ImCloud. It
 * connects with a token that ImCloud issued, then reads and changes the connected user's
 * conversations there, sends messages and receives what ImCloud.deliver hands it. Callbacks and
 * listeners run on the main thread. It also keeps the registry of message types (object name to
 * class), with which received bytes are decoded.
 */
public class RongIMClient {

    /**
     * Only these two codes exist in this stub, whereas the SDK's ErrorCode has many more, each
     * carrying a numeric code.
     */
    public enum ErrorCode {
        NOT_CONNECTED, NOT_IN_DISCUSSION
    }

    public abstract static class ResultCallback<T> {
        public ResultCallback() {
        }

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public OperationCallback() {
        }

        public abstract void onSuccess();

        public abstract void onError(ErrorCode e);
    }

    /** onSuccess answers the connected user's id (a String). */
    public abstract static class ConnectCallback extends ResultCallback<Object> {
        public ConnectCallback() {
        }

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    private static final Map<String, Constructor<? extends MessageContent>> decoders =
            new HashMap<String, Constructor<? extends MessageContent>>();
    private static final Map<Class<?>, String> objectNames = new HashMap<Class<?>, String>();

    static {
        registerMessageType(TextMessage.class);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String userId;
    private volatile OnReceiveMessageListener receiveListener;
    private volatile ConnectionStatusListener statusListener;

    /** Keeps the type under its @MessageTag value; received bytes are decoded by its byte[] constructor. */
    public static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        try {
            decoders.put(tag.value(), type.getConstructor(byte[].class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no public (byte[]) constructor", e);
        }
        objectNames.put(type, tag.value());
    }

    static synchronized MessageContent decode(String objectName, byte[] content) {
        Constructor<? extends MessageContent> decoder = decoders.get(objectName);
        if (decoder == null) {
            throw new IllegalArgumentException("unregistered message type " + objectName);
        }
        try {
            return decoder.newInstance(content);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("cannot decode " + objectName, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized String objectNameOf(Class<?> type) {
        String name = objectNames.get(type);
        if (name == null) {
            throw new IllegalArgumentException("unregistered message type " + type.getName());
        }
        return name;
    }

    /** A token that ImCloud issued connects its user (onSuccess(userId)); an empty or unknown one
     *  reaches onTokenIncorrect. The user's other client, if any, is put offline. */
    public void connect(String token, final ConnectCallback callback) {
        final String user = ImCloud.userOf(token);
        if (user == null) {
            if (callback != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTokenIncorrect();
                    }
                });
            }
            return;
        }
        String previous = userId;
        if (previous != null && !previous.equals(user)) {
            ImCloud.goOffline(previous, this);
        }
        RongIMClient other = ImCloud.goOnline(user, this);
        userId = user;
        if (other != null) {
            other.userId = null;
            other.notifyStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        }
        notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(user);
                }
            });
        }
    }

    public void disconnect() {
        String user = userId;
        if (user != null) {
            ImCloud.goOffline(user, this);
            userId = null;
            notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** The connected user's id, or null. */
    public String getCurrentUserId() {
        return userId;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        this.statusListener = listener;
    }

    /** The connected user's conversations of these types, the most recent first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        final String user = userId;
        final List<Conversation> list = user == null ? null : ImCloud.conversations(user, types);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (list == null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                } else {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /** The same list, at once (empty when not connected). */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        String user = userId;
        return user == null ? new ArrayList<Conversation>() : ImCloud.conversations(user, types);
    }

    /** The last count messages of a conversation, oldest first. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        String user = userId;
        return user == null ? new ArrayList<Message>() : ImCloud.messages(user, type, targetId, count);
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        String user = userId;
        return user == null ? 0 : ImCloud.unreadCount(user, types);
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        String user = userId;
        return user != null && ImCloud.clearUnread(user, type, targetId);
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        String user = userId;
        return user != null && ImCloud.remove(user, type, targetId);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   final ResultCallback<Boolean> callback) {
        final boolean connected = userId != null;
        final boolean removed = removeConversation(type, targetId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    callback.onSuccess(removed);
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
    }

    /** Stores the message in the sender's conversation and passes it on through the cloud: to the
     *  other user of a private chat, to the other members of a discussion (the cloud does not know
     *  a group's members). Answers the stored message, or null when not connected. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        String user = userId;
        if (user == null) {
            return null;
        }
        String objectName = objectNameOf(content.getClass());
        Message message = ImCloud.store(user, type, targetId, user, objectName, content, false);
        if (type == Conversation.ConversationType.PRIVATE && !targetId.equals(user)) {
            ImCloud.deliver(targetId, type, user, user, objectName, content.encode());
        } else if (type == Conversation.ConversationType.DISCUSSION) {
            for (String member : ImCloud.otherMembers(user, targetId)) {
                ImCloud.deliver(member, type, targetId, user, objectName, content.encode());
            }
        }
        return message;
    }

    public void getDiscussion(String discussionId, final ResultCallback<Discussion> callback) {
        String user = userId;
        final Discussion discussion = user == null ? null : ImCloud.discussion(user, discussionId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (discussion == null) {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                } else {
                    callback.onSuccess(discussion);
                }
            }
        });
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        String user = userId;
        answer(callback, user != null && ImCloud.quitDiscussion(user, discussionId));
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        String user = userId;
        answer(callback, user != null && ImCloud.renameDiscussion(user, discussionId, name));
    }

    /** ImCloud hands this client a message for its user. */
    void received(final Message message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = receiveListener;
                if (listener != null) {
                    // The count is always 0 in this stub; in the SDK, left is the number of
                    // received messages still waiting to be handed over after this one.
                    listener.onReceived(message, 0);
                }
            }
        });
    }

    private void notifyStatus(final ConnectionStatusListener.ConnectionStatus status) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = statusListener;
                if (listener != null) {
                    listener.onChanged(status);
                }
            }
        });
    }

    private void answer(final OperationCallback callback, final boolean done) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                }
            }
        });
    }
}
