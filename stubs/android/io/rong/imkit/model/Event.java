package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/**
 * Stand-in for the IM kit's event types posted on its event bus.
 */
public class Event {

    /** Posted when the connected user receives a message. */
    public static class OnReceiveMessageEvent {
        private final Message message;

        public OnReceiveMessageEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }
}
