/*
 * Holds one page of coin-ledger rows and its page size; each row has an action label, an int type,
 * an amount and a time.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * One page of the coin ledger.
 */
public class DetailBean {

    private int per_page;
    private List<DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A ledger row; type 0 is spending, 1 income.
     */
    public static class DataBean {

        private String action;
        private int type;
        /**
         * totalcoin and addtime are text, so any sum or date display must parse them first.
         */
        private String totalcoin;
        private String addtime;

        public String getAction() {
            return action;
        }

        public int getType() {
            return type;
        }

        public String getTotalcoin() {
            return totalcoin;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
