package com.daldetix.aimei.bean;

/**
 * The signed-in user, stored as JSON under "user"; id and token go with every request.
 */
public class LoginBean {

    /**
     * Fields are read back from the stored "user" JSON. Renaming one drops its value for users
     * already signed in.
     */
    private String id;
    private String token;
    private String avatar;
    private String user_nicename;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }
}
