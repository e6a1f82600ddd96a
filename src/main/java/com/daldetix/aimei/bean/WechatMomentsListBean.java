package com.daldetix.aimei.bean;

import java.util.List;

/**
 * One page of the moments feed.
 */
public class WechatMomentsListBean {

    private int per_page;
    private List<DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A moment: the same post as UserWorkBean.DataBean plus the author's name, so either can
     * be handed to the screens that read a post.
     */
    public static class DataBean extends UserWorkBean.DataBean {

        /**
         * The only extra field; Serializable and the rest are inherited, so user_nicename travels
         * with the post too.
         */
        private String user_nicename;

        public String getUser_nicename() {
            return user_nicename;
        }
    }
}
