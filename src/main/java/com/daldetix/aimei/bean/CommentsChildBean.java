/*
 * Holds one page of replies: the page size plus the reply rows, each with ids, the two nicknames,
 * text, time and two counters. Every field of a row has a setter, so a row can be built or changed
 * locally as well as read.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * One page of replies under a comment.
 */
public class CommentsChildBean {

    /**
     * Page size reported with the page, kept apart from how many rows data actually holds.
     */
    private int per_page;
    /**
     * Null until filled, and may hold fewer rows than per_page; nothing here checks.
     */
    private List<DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A reply: buser_nicename wrote it, cuser_nicename is the user replied to.
     */
    public static class DataBean {

        private String id;
        private String uid;
        private String buser_nicename;
        private String cuser_nicename;
        private String content;
        private String addtime;
        /**
         * likes and fabulous are only written through this class; no getter reads them back.
         */
        private int likes;
        private int fabulous;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getBuser_nicename() {
            return buser_nicename;
        }

        public void setBuser_nicename(String buser_nicename) {
            this.buser_nicename = buser_nicename;
        }

        public String getCuser_nicename() {
            return cuser_nicename;
        }

        public void setCuser_nicename(String cuser_nicename) {
            this.cuser_nicename = cuser_nicename;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setFabulous(int fabulous) {
            this.fabulous = fabulous;
        }
    }
}
