package com.daldetix.aimei.bean;

import java.util.List;

/**
 * One page of the video feed.
 */
public class VideoBean {

    private int per_page;
    private List<UserWorkBean.DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<UserWorkBean.DataBean> getData() {
        return data;
    }
}
