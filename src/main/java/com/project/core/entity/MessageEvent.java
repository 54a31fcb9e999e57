/*
 * Immutable holder for a single message string, created only through the static factory method.
 */
package com.project.core.entity;

public class MessageEvent {
    public final String message;

    public static MessageEvent getInstance(String message) {
        return new MessageEvent(message);
    }

    private MessageEvent(String message) {
        this.message = message;
    }
}
