/*
 * Stores a flat set of values in mutable fields, each read and written through a plain getter and
 * setter with no checks, conversions or derived values. Primitive fields read 0 until set, and
 * object fields read null. Here userId is an int and userBanner a List<String>. Values taken from
 * ProductUserListBean.RowsBean.UserInfoBean, whose userId is a String, must therefore be converted
 * field by field rather than assigned.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * A distinct class from RowsBean.UserInfoBean despite the same simple name. Inside RowsBean and
 * its nested classes the nested one wins, so code there must write
 * com.daldetix.aimei.bean.UserInfoBean to mean this one.
 */
public class UserInfoBean {

    /**
     * The int counters default to 0 when never set, so an unset count cannot be told apart from a
     * real zero; none of them is ever incremented here.
     */
    private int attentionCount;
    private String backgroundImage;
    private int bindingUserId;
    private long createTime;
    private String datalevel;
    private int experience;
    private int fansCount;
    private int freeOpportunity;
    /**
     * id is a String while userId below is an int, so the two cannot be compared directly; equals
     * between a String and an Integer always returns false.
     */
    private String id;
    /**
     * Object fields such as inviteCode accept any value, so a caller must check for null and for
     * the runtime type before casting, or a ClassCastException follows.
     */
    private Object inviteCode;
    private int inviteNumber;
    private Object quotedPrice;
    private Object sex;
    private long updateTime;
    private Object userArea;
    private String userAvatar;
    private Object userBust;
    private String userCity;
    private Object userFullAddress;
    private Object userHeight;
    private Object userHip;
    /**
     * An int, so a missing value reads 0. Compare it with String ids only after converting:
     * Integer.parseInt("42") gives 42, and text that is not a whole number throws
     * NumberFormatException.
     */
    private int userId;
    private String userLabelId;
    private int userLevel;
    private String userProvince;
    private Object userShoeSize;
    private Object userTagId;
    private Object userWaist;
    private Object userWeight;
    private String wechatNumber;
    /**
     * Elements are typed String, unlike the List<?> in the nested class; the field is null until
     * setUserBanner is called.
     */
    private List<String> userBanner;

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getBindingUserId() {
        return bindingUserId;
    }

    public void setBindingUserId(int bindingUserId) {
        this.bindingUserId = bindingUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDatalevel() {
        return datalevel;
    }

    public void setDatalevel(String datalevel) {
        this.datalevel = datalevel;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFreeOpportunity() {
        return freeOpportunity;
    }

    public void setFreeOpportunity(int freeOpportunity) {
        this.freeOpportunity = freeOpportunity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(Object inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getInviteNumber() {
        return inviteNumber;
    }

    public void setInviteNumber(int inviteNumber) {
        this.inviteNumber = inviteNumber;
    }

    public Object getQuotedPrice() {
        return quotedPrice;
    }

    public void setQuotedPrice(Object quotedPrice) {
        this.quotedPrice = quotedPrice;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getUserArea() {
        return userArea;
    }

    public void setUserArea(Object userArea) {
        this.userArea = userArea;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public Object getUserBust() {
        return userBust;
    }

    public void setUserBust(Object userBust) {
        this.userBust = userBust;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public Object getUserFullAddress() {
        return userFullAddress;
    }

    public void setUserFullAddress(Object userFullAddress) {
        this.userFullAddress = userFullAddress;
    }

    public Object getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(Object userHeight) {
        this.userHeight = userHeight;
    }

    public Object getUserHip() {
        return userHip;
    }

    public void setUserHip(Object userHip) {
        this.userHip = userHip;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserLabelId() {
        return userLabelId;
    }

    public void setUserLabelId(String userLabelId) {
        this.userLabelId = userLabelId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public Object getUserShoeSize() {
        return userShoeSize;
    }

    public void setUserShoeSize(Object userShoeSize) {
        this.userShoeSize = userShoeSize;
    }

    public Object getUserTagId() {
        return userTagId;
    }

    public void setUserTagId(Object userTagId) {
        this.userTagId = userTagId;
    }

    public Object getUserWaist() {
        return userWaist;
    }

    public void setUserWaist(Object userWaist) {
        this.userWaist = userWaist;
    }

    public Object getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(Object userWeight) {
        this.userWeight = userWeight;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    /**
     * Stores the string as given, with no format check.
     */
    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    /**
     * Returns the stored list itself, so adding an element through the result changes this bean.
     */
    public List<String> getUserBanner() {
        return userBanner;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setUserBanner(List<String> userBanner) {
        this.userBanner = userBanner;
    }
}
