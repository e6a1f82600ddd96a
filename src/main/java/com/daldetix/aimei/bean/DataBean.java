package com.daldetix.aimei.bean;

/**
 * Answer to a sent comment: the new comment id.
 */
public class DataBean {

    /**
     * The id is text, in the same string form other beans use for ids.
     */
    private String id;

    public String getId() {
        return id;
    }
}
