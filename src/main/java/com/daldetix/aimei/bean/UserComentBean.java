/*
 * Holds one page of comments on a post and its page size. Each comment has ids, the author's
 * nickname and avatar, text, time and two counters, and every field has a setter.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * One page of comments on a post.
 */
public class UserComentBean {

    private int per_page;
    private List<DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has an avatar and one nickname, where CommentsChildBean's reply row has two nicknames and no
     * avatar.
     */
    public static class DataBean {

        private String id;
        private String uid;
        private String user_nicename;
        private String avatar;
        private String content;
        private String addtime;
        /**
         * likes has both a getter and a setter, while fabulous only has a setter.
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

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setFabulous(int fabulous) {
            this.fabulous = fabulous;
        }
    }
}
