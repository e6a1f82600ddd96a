/*
 * Holds four string settings, two named for an aliyuns domain and endpoint and two for a wechat
 * number and image, with a getter and setter each. There is no validation, so null or malformed
 * values pass through unchanged.
 */
package com.daldetix.aimei.bean;

public class HomeConfigBean {

    private String aliyuns_domain;
    private String aliyuns_Endpoint;
    private String wechat_number;
    private String wechat_image;

    public String getAliyuns_domain() {
        return aliyuns_domain;
    }

    public void setAliyuns_domain(String aliyuns_domain) {
        this.aliyuns_domain = aliyuns_domain;
    }

    public String getAliyuns_Endpoint() {
        return aliyuns_Endpoint;
    }

    public void setAliyuns_Endpoint(String aliyuns_Endpoint) {
        this.aliyuns_Endpoint = aliyuns_Endpoint;
    }

    public String getWechat_number() {
        return wechat_number;
    }

    public void setWechat_number(String wechat_number) {
        this.wechat_number = wechat_number;
    }

    public String getWechat_image() {
        return wechat_image;
    }

    public void setWechat_image(String wechat_image) {
        this.wechat_image = wechat_image;
    }
}
