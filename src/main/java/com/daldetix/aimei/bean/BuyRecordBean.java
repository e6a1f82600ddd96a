package com.daldetix.aimei.bean;

import java.util.List;

/**
 * One page of purchase records.
 */
public class BuyRecordBean {

    private int per_page;
    /**
     * Items are UserWorkBean.DataBean subclasses, so they bind wherever that type is expected.
     */
    private List<DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A bought post (id, coin, thumb, title, addtime, counts): BuyRecordsAdapter binds it as a
     * UserWorkBean.DataBean.
     */
    public static class DataBean extends UserWorkBean.DataBean {
    }
}
