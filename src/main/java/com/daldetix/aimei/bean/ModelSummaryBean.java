package com.daldetix.aimei.bean;

/**
 * A model as the lists show it (home, filter results, ranking): who, where, how many fans.
 */
public class ModelSummaryBean {

    private String uid;
    private String avatar;
    private String user_nicename;
    private String working_city;
    /**
     * fans is text, so sorting by it compares strings: "9" comes after "10".
     */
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

    public String getWorking_city() {
        return working_city;
    }

    public String getFans() {
        return fans;
    }
}
