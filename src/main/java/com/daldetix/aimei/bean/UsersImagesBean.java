/*
 * Holds one image url with no setter; being Serializable, a list of them can travel in an Intent.
 */
package com.daldetix.aimei.bean;

import java.io.Serializable;

/**
 * A profile banner image.
 */
public class UsersImagesBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
