package com.daldetix.aimei.bean;

/**
 * Posted when the balance changed, so screens showing it reload.
 */
public class EventBean {

    /**
     * msg has no getter. Subscribers react to the event's arrival alone.
     */
    private String msg;

    public EventBean(String msg) {
        this.msg = msg;
    }
}
