/*
 * Holds the talent ranking as model summaries that each add a follow flag.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * The talent ranking.
 */
public class TalentDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ModelSummaryBean {

        private int follow;

        public int getFollow() {
            return follow;
        }

        /**
         * The setter lets a row change in place, for example from 0 to 1 once the user is
         * followed.
         */
        public void setFollow(int follow) {
            this.follow = follow;
        }
    }
}
