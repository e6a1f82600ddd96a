/*
 * Holds the ranking as one list of entries with id, price, thumbnail and count, all Strings;
 * unlike the paged beans it carries no per_page.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * The works ranking.
 */
public class WorkListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String coin;
        private String thumb;
        private String count;

        public String getId() {
            return id;
        }

        public String getCoin() {
            return coin;
        }

        public String getThumb() {
            return thumb;
        }

        public String getCount() {
            return count;
        }
    }
}
