package com.daldetix.imlibrary.bean;

/**
 * A chat peer as the server describes it (id, user_nicename, avatar, follow), plus the last
 * message, its time and the unread count of the local conversation with that peer.
 */
public class ImUserBean {
    private String id;
    private String user_nicename;
    private String avatar;
    private int follow;
    private String lastMessage;
    private String lastTime;
    private int unReadCount;

    public String getId() {
        return id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFollow() {
        return follow;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
