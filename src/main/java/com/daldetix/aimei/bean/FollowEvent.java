package com.daldetix.aimei.bean;

/**
 * Follow state of a user changed: 1 followed, 0 not.
 */
public class FollowEvent {

    private String uid;
    private int follow;

    /**
     * uid is a String id, so match it with equals. follow is 1 or 0.
     */
    public FollowEvent(String uid, int follow) {
        this.uid = uid;
        this.follow = follow;
    }

    public String getUid() {
        return uid;
    }

    public int getFollow() {
        return follow;
    }
}
