/*
 * Holds one profile page as read from a server reply: plain fields, the banner images, reviews,
 * style tags and one page of posts. No field has an initial value or is set here, so each stays
 * null or 0 until the object is filled from outside; all are read through getters, and only follow
 * can be changed afterwards.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * A user's profile page; sex 1 is male; users_works holds the page of the asked tab.
 */
public class UserHomePageDataBean {

    private String id;
    private String user_nicename;
    private String avatar;
    private int sex;
    private String location;
    private String fans;
    private int follow;
    private String age;
    private String constellation;
    private String hobby;
    private String wx_number;
    private String wx_coin;
    private String live_coin;
    /**
     * These three lists and users_works stay null, not empty, when they are never filled, so check
     * them before iterating.
     */
    private List<UsersImagesBean> users_images;
    private List<ReviewBean> review;
    private List<ModelTypeBean> modelStyle;
    /**
     * A full UserWorkBean page, so the tab's posts come with their own per_page alongside the
     * profile.
     */
    private UserWorkBean users_works;

    public String getId() {
        return id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getLocation() {
        return location;
    }

    public String getFans() {
        return fans;
    }

    public int getFollow() {
        return follow;
    }

    /**
     * The only setter here, so the follow state can be changed on this object in place while every
     * other field keeps the value it was filled with.
     */
    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getHobby() {
        return hobby;
    }

    public String getWx_number() {
        return wx_number;
    }

    public String getWx_coin() {
        return wx_coin;
    }

    public String getLive_coin() {
        return live_coin;
    }

    public List<UsersImagesBean> getUsers_images() {
        return users_images;
    }

    public List<ReviewBean> getReview() {
        return review;
    }

    public List<ModelTypeBean> getModelStyle() {
        return modelStyle;
    }

    public UserWorkBean getUsers_works() {
        return users_works;
    }
}
