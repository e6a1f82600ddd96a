package com.daldetix.aimei.bean;

/**
 * A share option: image and title.
 */
public class ShareBean {

    /**
     * No setter exists; both fields are only read here.
     */
    private String img;
    private String title;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
