package com.galsalia.didi.entity;

/**
 * EventBus event posted after the nickname was changed; carries the new name.
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
