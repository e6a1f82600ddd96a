/*
 * Wraps one home-screen section as a MultiItemEntity, so a multi-item BaseQuickAdapter can pick a
 * layout from getItemType. The type is fixed in the constructor with no setter, and the four list
 * fields are set separately; nothing ties which list is filled to the chosen type.
 */
package com.daldetix.aimei.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeBean implements MultiItemEntity {
    /**
     * Type values run from 1 to 4, unlike ModelScreenBean's 0 to 3.
     */
    public static final int BANNER = 1;
    public static final int ClASS = 2;
    public static final int Talent = 3;
    public static final int Works = 4;

    private int itemType;

    private List<HomeDataBean.SlideBean> slide;
    private List<HomeDataBean.ListBean> list;
    /**
     * ModelReview and UsersVideo share the element type ModelReviewBean; only their field names
     * tell them apart.
     */
    private List<HomeDataBean.ModelReviewBean> ModelReview;
    private List<HomeDataBean.ModelReviewBean> UsersVideo;

    public List<HomeDataBean.ModelReviewBean> getUsersVideo() {
        return UsersVideo;
    }

    public void setUsersVideo(List<HomeDataBean.ModelReviewBean> usersVideo) {
        UsersVideo = usersVideo;
    }

    public List<HomeDataBean.SlideBean> getSlide() {
        return slide;
    }

    public void setSlide(List<HomeDataBean.SlideBean> slide) {
        this.slide = slide;
    }

    public List<HomeDataBean.ListBean> getList() {
        return list;
    }

    public void setList(List<HomeDataBean.ListBean> list) {
        this.list = list;
    }

    public List<HomeDataBean.ModelReviewBean> getModelReview() {
        return ModelReview;
    }

    public void setModelReview(List<HomeDataBean.ModelReviewBean> modelReview) {
        ModelReview = modelReview;
    }

    public HomeBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
