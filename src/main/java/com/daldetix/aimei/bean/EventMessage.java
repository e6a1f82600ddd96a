package com.daldetix.aimei.bean;

/**
 * Event with a type ("loginOut" on a forced logout) and a message.
 */
public class EventMessage {

    private String type;
    private String msg;

    public EventMessage(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    /**
     * Subscribers branch on type. msg has no getter here.
     */
    public String getType() {
        return type;
    }
}
