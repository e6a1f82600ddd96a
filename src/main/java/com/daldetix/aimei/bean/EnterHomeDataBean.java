/*
 * Holds one page of job notices and its page size. Each notice carries its terms as text fields,
 * an int sex code and a list of job-type titles. A notice and its nested title class are both
 * Serializable, so a whole notice, titles included, can go into an Intent extra.
 */
package com.daldetix.aimei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of job notices.
 */
public class EnterHomeDataBean {

    private int per_page;
    private List<DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    /**
     * The page wrapper itself is not Serializable; only each row is.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * A job notice, passed on as the "bean" extra. starttime and endtime are epoch-ms strings;
     * sex 1 male, 2 female, else any.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String title;
        private String address;
        private String num;
        private String money;
        private String duration;
        private String phone;
        /**
         * Times are kept as text, so a reader must call Long.parseLong before formatting; a
         * non-numeric value throws NumberFormatException.
         */
        private String starttime;
        private String endtime;
        /**
         * An int that defaults to 0 when absent, which falls under "any".
         */
        private int sex;
        private String travel;
        private String describe;
        /**
         * The element class must stay Serializable, or serializing a notice fails with
         * NotSerializableException.
         */
        private List<PidtitleBean> pidtitle;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getNum() {
            return num;
        }

        public String getMoney() {
            return money;
        }

        public String getDuration() {
            return duration;
        }

        public String getPhone() {
            return phone;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getSex() {
            return sex;
        }

        public String getTravel() {
            return travel;
        }

        public String getDescribe() {
            return describe;
        }

        public List<PidtitleBean> getPidtitle() {
            return pidtitle;
        }

        /**
         * Name of one job type of the notice.
         */
        public static class PidtitleBean implements Serializable {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
