/*
 * Holds one stored message as values fixed in the constructor; ImCloud.store numbers messages from
 * one shared counter, so a higher messageId means a later message.
 */
package io.rong.imlib.model;

/**
 * Stand-in for the IM SDK's message: one message of a conversation, with its sender, its type name
 * on the wire (objectName) and its decoded content.
 */
public class Message {

    /** Whether the receiver has read a message. */
    public static class ReceivedStatus {
        private final boolean read;

        public ReceivedStatus(boolean read) {
            this.read = read;
        }

        public boolean isRead() {
            return read;
        }
    }

    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final String objectName;
    private final MessageContent content;
    private final long sentTime;

    public Message(int messageId, Conversation.ConversationType conversationType, String targetId,
                   String senderUserId, String objectName, MessageContent content, long sentTime) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.objectName = objectName;
        this.content = content;
        this.sentTime = sentTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    @Override
    public String toString() {
        return conversationType + ":" + targetId + " from " + senderUserId + " " + objectName;
    }
}
