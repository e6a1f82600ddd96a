/*
 * Stores one element of UserProductionBean.productionInfoList as plain fields, each set and read
 * through a getter and setter with no checks; object fields read null and longs read 0 until set.
 */
package com.daldetix.aimei.bean;

public class ProductionInfoListBean {

    private long createTime;
    private String datalevel;
    private String id;
    private String productionUrl;
    private long updateTime;
    /**
     * A String, so compare it with UserProductionBean.productionId using equals, not ==.
     */
    private String userProductionId;
    /**
     * Object rather than String, so check for null and for the runtime type before treating it as
     * text.
     */
    private Object videoThumb;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductionUrl() {
        return productionUrl;
    }

    public void setProductionUrl(String productionUrl) {
        this.productionUrl = productionUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserProductionId() {
        return userProductionId;
    }

    public void setUserProductionId(String userProductionId) {
        this.userProductionId = userProductionId;
    }

    public Object getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(Object videoThumb) {
        this.videoThumb = videoThumb;
    }
}
