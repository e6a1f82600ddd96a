/*
 * Holds two strings, wx_number and wx_coin, through plain getters and setters with no checks; both
 * read null until set.
 */
package com.daldetix.aimei.bean;

public class WXNumberBean {

    private String wx_number;
    private String wx_coin;

    public String getWx_number() {
        return wx_number;
    }

    public void setWx_number(String wx_number) {
        this.wx_number = wx_number;
    }

    public String getWx_coin() {
        return wx_coin;
    }

    public void setWx_coin(String wx_coin) {
        this.wx_coin = wx_coin;
    }
}
