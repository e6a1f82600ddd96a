/*
 * Holds one carousel entry as eight string fields, with a getter and setter for each. Nothing is
 * parsed or checked, so every value, timestamps included, comes back exactly as it was set.
 */
package com.daldetix.aimei.bean;

/**
 * All fields start as null, so code that reads an unset entry must handle null.
 */
public class BannerBean {

    /**
     * Times are kept as text here, unlike the long timestamps in CommentBean, so a caller must
     * parse them before comparing against expireTime.
     */
    private String createTime;
    private String datalevel;
    private String expireTime;
    private String indexCarouselEvent;
    private String indexCarouselId;
    private String indexCarouselType;
    private String indexCarouselUrl;
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDatalevel() {
        return datalevel;
    }

    public void setDatalevel(String datalevel) {
        this.datalevel = datalevel;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getIndexCarouselEvent() {
        return indexCarouselEvent;
    }

    public void setIndexCarouselEvent(String indexCarouselEvent) {
        this.indexCarouselEvent = indexCarouselEvent;
    }

    public String getIndexCarouselId() {
        return indexCarouselId;
    }

    public void setIndexCarouselId(String indexCarouselId) {
        this.indexCarouselId = indexCarouselId;
    }

    public String getIndexCarouselType() {
        return indexCarouselType;
    }

    public void setIndexCarouselType(String indexCarouselType) {
        this.indexCarouselType = indexCarouselType;
    }

    public String getIndexCarouselUrl() {
        return indexCarouselUrl;
    }

    public void setIndexCarouselUrl(String indexCarouselUrl) {
        this.indexCarouselUrl = indexCarouselUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
