package io.rong.imlib.model;

import java.util.Locale;

/**
 * Stand-in for the IM SDK's conversation: a snapshot of one conversation of the connected user
 * (type and target id, the latest message, whether it was read, the unread count).
 */
public class Conversation {

    /** The kinds of conversation; getName() is the lower-case name used in URIs. */
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, PUBLIC_SERVICE, APP_PUBLIC_SERVICE;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final MessageContent latestMessage;
    private final String senderUserId;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, MessageContent latestMessage,
                        String senderUserId, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.senderUserId = senderUserId;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    /** The sender of the latest message. */
    public String getSenderUserId() {
        return senderUserId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** Read once no message of the conversation is unread. */
    public Message.ReceivedStatus getReceivedStatus() {
        return new Message.ReceivedStatus(unreadMessageCount == 0);
    }

    @Override
    public String toString() {
        return conversationType.getName() + ":" + targetId + " unread " + unreadMessageCount;
    }
}
