/*
 * Event object carrying one message string with no setter. The constructor is private, so
 * instances come only from getInstance, which builds a new one on each call.
 */
package com.dalnetor.manage.entity;

/**
 * EventBus 事件: 门店或员工有修改, 收到的页面刷新列表.
 */
public class MessageStoreModifyEvent {
    private String message;

    private MessageStoreModifyEvent(String message) {
        this.message = message;
    }

    public static MessageStoreModifyEvent getInstance(String message) {
        return new MessageStoreModifyEvent(message);
    }

    public String getMessage() {
        return message;
    }
}
