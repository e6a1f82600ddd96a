/*
 * Models one page of a user's posts: per_page and a list of DataBean posts, each carrying its
 * media, counters, buy state and two child lists. Only the post and its two child types implement
 * Serializable; the page itself does not, so a single post can go into an Intent but a whole page
 * cannot. Setters exist just for the fields a screen changes (uid, avatar, isbuy, likes, fabulous,
 * comments, follow and the liker list), so a post can be updated in place after a user action
 * while the rest stays as filled.
 */
package com.daldetix.aimei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user's posts.
 */
public class UserWorkBean {

    /**
     * per_page and data stay 0 and null until the object is filled.
     */
    private int per_page;
    private List<DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One post (photo set, album or video). Travels in extras and events, so it is Serializable;
     * type 1 is images, anything else a video; addtime is an epoch-ms string.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String uid;
        private String avatar;
        private String title;
        private int type;
        private String href;
        private String thumb;
        private String coin;
        private int isbuy;
        private int likes;
        private int fabulous;
        private int comments;
        private int shares;
        private int follow;
        /**
         * addtime, count, buy_count and image_count are Strings although they hold numbers, so
         * callers parse them; the like, comment and share counters are ints.
         */
        private String addtime;
        private String count;
        private String buy_count;
        private String image_count;
        /**
         * children and childrens differ by one letter: children are the post's images, childrens
         * the users who liked it, and only childrens has a setter.
         */
        private List<ChildrenBean> children;
        private List<ChildrensBean> childrens;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getHref() {
            return href;
        }

        public String getThumb() {
            return thumb;
        }

        public String getCoin() {
            return coin;
        }

        public int getIsbuy() {
            return isbuy;
        }

        public void setIsbuy(int isbuy) {
            this.isbuy = isbuy;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * Nothing here keeps likes, fabulous and childrens consistent with one another; a caller
         * that changes one must update the others itself.
         */
        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getFabulous() {
            return fabulous;
        }

        public void setFabulous(int fabulous) {
            this.fabulous = fabulous;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getShares() {
            return shares;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getCount() {
            return count;
        }

        public String getBuy_count() {
            return buy_count;
        }

        public String getImage_count() {
            return image_count;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public List<ChildrensBean> getChildrens() {
            return childrens;
        }

        public void setChildrens(List<ChildrensBean> childrens) {
            this.childrens = childrens;
        }

        /**
         * One image of the post.
         */
        public static class ChildrenBean implements Serializable {

            /**
             * The only field, with no setter, so it cannot be changed through this class once
             * filled.
             */
            private String href;

            public String getHref() {
                return href;
            }
        }

        /**
         * A user who liked the post.
         */
        public static class ChildrensBean implements Serializable {

            private String uid;
            private String avatar;

            public String getUid() {
                return uid;
            }

            /**
             * These setters let a liker entry be built in code, for example to add the current
             * user to childrens.
             */
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
