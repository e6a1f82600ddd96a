/*
 * Models one page of withdrawal records, each with a method code, account, time and status code,
 * none of which has a setter. Unlike the post beans, none of these types is Serializable.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * One page of withdrawals.
 */
public class WithMoneyBean {

    private int per_page;
    private List<DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type 1 Alipay, 2 WeChat, 3 bank; status 0 pending, 1 paid, 2 refused.
     */
    public static class DataBean {

        private int type;
        private String account;
        /**
         * addtime is kept as a String; formatting it is left to the caller.
         */
        private String addtime;
        private int status;

        public int getType() {
            return type;
        }

        public String getAccount() {
            return account;
        }

        public String getAddtime() {
            return addtime;
        }

        public int getStatus() {
            return status;
        }
    }
}
