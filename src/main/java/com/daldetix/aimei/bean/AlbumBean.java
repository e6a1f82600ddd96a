package com.daldetix.aimei.bean;

import java.util.List;

/**
 * One page of my albums.
 */
public class AlbumBean {

    private int per_page;
    private List<UserWorkBean.DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<UserWorkBean.DataBean> getData() {
        return data;
    }
}
