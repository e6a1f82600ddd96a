/*
 * Carries a followed user or a fan as text fields read through getters; fans is a count kept as
 * text.
 */
package com.daldetix.aimei.bean;

/**
 * A followed user or a fan.
 */
public class MyfllowBean {

    private String uid;
    private String avatar;
    private String user_nicename;
    private String fans;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getFans() {
        return fans;
    }
}
