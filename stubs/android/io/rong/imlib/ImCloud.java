package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the IM SDK's cloud service, kept in process: it issues tokens, knows which client
 * (RongIMClient instance, one per device) each user is connected on, and keeps every user's
 * conversations and messages in memory. A user connected on a second client puts the first one
 * offline with KICKED_OFFLINE_BY_OTHER_CLIENT. Messages from outside (the backend's system
 * messages, other users) arrive only through deliver.
 */
public final class ImCloud {

    /** One conversation of one user. */
    private static final class Box {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<Message>();
        int unread;

        Box(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        Message latest() {
            return messages.get(messages.size() - 1);
        }

        Conversation snapshot() {
            Message last = latest();
            return new Conversation(type, targetId, last.getContent(), last.getSenderUserId(), unread);
        }
    }

    /** A discussion: its name and its members' user ids. */
    private static final class Talk {
        String name = "";
        final Set<String> members = new LinkedHashSet<String>();
    }

    private static final Map<String, String> users = new HashMap<String, String>();
    private static final Map<String, RongIMClient> online = new HashMap<String, RongIMClient>();
    private static final Map<String, Map<String, Box>> boxes = new HashMap<String, Map<String, Box>>();
    private static final Map<String, Talk> talks = new HashMap<String, Talk>();
    private static int lastMessageId;

    private ImCloud() {
    }

    /** The cloud issues a token for a user of the app's backend (the backend calls this at login
     *  and register); RongIM.connect(token) later answers this user id. Every call issues a new
     *  token; earlier ones stay valid. The profile (name, portrait) is the app's: the kit asks the
     *  app's user info provider for it. */
    public static synchronized String getToken(String userId, String name, String portraitUri) {
        String token = UUID.randomUUID().toString();
        users.put(token, userId);
        return token;
    }

    /** The delivery entry point: stores the message in the recipient's conversation
     *  (type, targetId) and, when the recipient is connected, hands it to the receive listener,
     *  the event bus and the unread-count listener on the main thread. objectName is the
     *  @MessageTag value (e.g. "QYH:followuser", "RC:TxtMsg"); content its encoded JSON bytes,
     *  decoded through the types registered with registerMessageType. */
    public static void deliver(String toUserId, Conversation.ConversationType type, String targetId,
                               String senderUserId, String objectName, byte[] content) {
        MessageContent decoded = RongIMClient.decode(objectName, content);
        Message message;
        RongIMClient client;
        synchronized (ImCloud.class) {
            message = store(toUserId, type, targetId, senderUserId, objectName, decoded, true);
            if (type == Conversation.ConversationType.DISCUSSION) {
                Talk talk = talks.get(targetId);
                if (talk == null) {
                    talk = new Talk();
                    talks.put(targetId, talk);
                }
                talk.members.add(senderUserId);
                talk.members.add(toUserId);
            }
            client = online.get(toUserId);
        }
        if (client != null) {
            client.received(message);
        }
    }

    /** Forgets all users, tokens and conversations (tests start clean). */
    public static synchronized void reset() {
        users.clear();
        online.clear();
        boxes.clear();
        talks.clear();
    }

    static synchronized String userOf(String token) {
        return token == null ? null : users.get(token);
    }

    /** Puts the client online for the user; answers the client the user was on before, if another. */
    static synchronized RongIMClient goOnline(String userId, RongIMClient client) {
        RongIMClient previous = online.put(userId, client);
        return previous == client ? null : previous;
    }

    static synchronized void goOffline(String userId, RongIMClient client) {
        if (online.get(userId) == client) {
            online.remove(userId);
        }
    }

    static synchronized Message store(String userId, Conversation.ConversationType type, String targetId,
                                      String senderUserId, String objectName, MessageContent content,
                                      boolean unread) {
        Map<String, Box> mine = boxes.get(userId);
        if (mine == null) {
            mine = new HashMap<String, Box>();
            boxes.put(userId, mine);
        }
        Box box = mine.get(key(type, targetId));
        if (box == null) {
            box = new Box(type, targetId);
            mine.put(key(type, targetId), box);
        }
        Message message = new Message(++lastMessageId, type, targetId, senderUserId, objectName, content,
                System.currentTimeMillis());
        box.messages.add(message);
        if (unread) {
            box.unread++;
        }
        return message;
    }

    /** The user's conversations of these types, the most recently active first. */
    static synchronized List<Conversation> conversations(String userId, Conversation.ConversationType... types) {
        List<Box> found = new ArrayList<Box>();
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        Map<String, Box> mine = boxes.get(userId);
        if (mine != null) {
            for (Box box : mine.values()) {
                if (wanted.contains(box.type)) {
                    found.add(box);
                }
            }
        }
        Collections.sort(found, new Comparator<Box>() {
            @Override
            public int compare(Box a, Box b) {
                return Integer.compare(b.latest().getMessageId(), a.latest().getMessageId());
            }
        });
        List<Conversation> list = new ArrayList<Conversation>();
        for (Box box : found) {
            list.add(box.snapshot());
        }
        return list;
    }

    /** The last count messages of a conversation, oldest first. */
    static synchronized List<Message> messages(String userId, Conversation.ConversationType type, String targetId,
                                               int count) {
        Box box = box(userId, type, targetId);
        if (box == null) {
            return new ArrayList<Message>();
        }
        int from = Math.max(0, box.messages.size() - count);
        return new ArrayList<Message>(box.messages.subList(from, box.messages.size()));
    }

    static synchronized int unreadCount(String userId, Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : conversations(userId, types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    static synchronized boolean clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        Box box = box(userId, type, targetId);
        if (box == null) {
            return false;
        }
        box.unread = 0;
        return true;
    }

    static synchronized boolean remove(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, Box> mine = boxes.get(userId);
        return mine != null && mine.remove(key(type, targetId)) != null;
    }

    /** The discussion, if the user is one of its members. */
    static synchronized Discussion discussion(String userId, String discussionId) {
        Talk talk = talks.get(discussionId);
        return talk == null || !talk.members.contains(userId) ? null : new Discussion(discussionId, talk.name);
    }

    /** The other members of the user's discussion (none if the user is not a member). */
    static synchronized List<String> otherMembers(String userId, String discussionId) {
        List<String> others = new ArrayList<String>();
        Talk talk = talks.get(discussionId);
        if (talk != null && talk.members.contains(userId)) {
            others.addAll(talk.members);
            others.remove(userId);
        }
        return others;
    }

    static synchronized boolean quitDiscussion(String userId, String discussionId) {
        Talk talk = talks.get(discussionId);
        return talk != null && talk.members.remove(userId);
    }

    static synchronized boolean renameDiscussion(String userId, String discussionId, String name) {
        Talk talk = talks.get(discussionId);
        if (talk == null || !talk.members.contains(userId)) {
            return false;
        }
        talk.name = name;
        return true;
    }

    private static Box box(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, Box> mine = boxes.get(userId);
        return mine == null ? null : mine.get(key(type, targetId));
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }
}
