/*
 * Carries the signed-in account's details with getters only, so an instance cannot be changed
 * through this class once filled. It implements Serializable so it can travel in an Intent or
 * Bundle; every field is a String, float or int, which serialize without extra work.
 */
package com.daldetix.aimei.bean;

import java.io.Serializable;

/**
 * My own account, passed on as the "userinfo" extra. customer_type 0 user, 1 talent,
 * 2 enterprise; cash_rate is the withdrawal fee in percent.
 */
public class UserInfoDataBean implements Serializable {

    private String avatar;
    private String user_nicename;
    private String fans;
    /**
     * follow is a String here, while the profile page bean keeps follow as an int.
     */
    private String follow;
    private String code;
    private String coin;
    private String votes;
    private String votestotal;
    /**
     * cash_min is a String while cash_rate is a float, so cash_min must be parsed before comparing
     * an amount with it. For example, with cash_rate 5 a withdrawal of 100 carries a fee of 100 *
     * 5 / 100 = 5.
     */
    private String cash_min;
    private float cash_rate;
    private int customer_type;
    private int sex;
    private String location;
    private String birthday;
    private String wx_number;
    private String wx_coin;
    private String live_coin;

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getFans() {
        return fans;
    }

    public String getFollow() {
        return follow;
    }

    public String getCode() {
        return code;
    }

    public String getCoin() {
        return coin;
    }

    public String getVotes() {
        return votes;
    }

    public String getVotestotal() {
        return votestotal;
    }

    public String getCash_min() {
        return cash_min;
    }

    public float getCash_rate() {
        return cash_rate;
    }

    public int getCustomer_type() {
        return customer_type;
    }

    public int getSex() {
        return sex;
    }

    public String getLocation() {
        return location;
    }

    public String getBirthday() {
        return birthday;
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
}
