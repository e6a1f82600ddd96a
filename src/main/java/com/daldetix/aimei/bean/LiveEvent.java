/*
 * Bundles a String id, three ints (fabulous, postion, likeNumber) and a list of UserWorkBean
 * ChildrensBean items into one object. The constructor takes all five, and setters allow later
 * change with no checks on any value.
 */
package com.daldetix.aimei.bean;

import java.util.List;

public class LiveEvent {
    private String id;
    private int fabulous;
    private int postion;
    private int likeNumber;
    /**
     * Null if null was passed to the constructor or setter.
     */
    private List<UserWorkBean.DataBean.ChildrensBean>  childrens;

    public LiveEvent(String id,int fabulous, int postion,int likeNumber, List<UserWorkBean.DataBean.ChildrensBean> childrens) {
        this.id = id;
        this.fabulous = fabulous;
        this.postion = postion;
        this.likeNumber = likeNumber;
        // Stores the caller's list reference, not a copy, so later changes to that list show
        // through getChildrens.
        this.childrens = childrens;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public List<UserWorkBean.DataBean.ChildrensBean> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<UserWorkBean.DataBean.ChildrensBean> childrens) {
        this.childrens = childrens;
    }

    public int getFabulous() {
        return fabulous;
    }

    public void setFabulous(int fabulous) {
        this.fabulous = fabulous;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
