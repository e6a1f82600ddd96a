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

    public static class DataBean {

        private String uid;
        private String avatar;
        private String user_nicename;
        private String working_city;
        private String fans;
        private int follow;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getWorking_city() {
            return working_city;
        }

        public String getFans() {
            return fans;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }
    }
}
