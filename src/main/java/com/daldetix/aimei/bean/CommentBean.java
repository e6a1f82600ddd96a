/*
 * Models a page of comments: an outer holder with a total count and a list of RowsBean rows. Each
 * row carries the commenter's name, avatar and text, two long timestamps and a nested UserInfoBean
 * profile. All three classes are plain field holders with a getter and setter per field and no
 * logic, so nothing checks ranges, nulls or consistency between fields. The nested classes are
 * static, so rows and profiles can be built on their own without an outer CommentBean.
 */
package com.daldetix.aimei.bean;

import java.util.List;

public class CommentBean {

    /**
     * Kept apart from rows, so nothing here keeps it equal to rows.size(); a total of 25 can sit
     * beside a list of 10 rows, and an unset total reads 0.
     */
    private int total;
    /**
     * Null until set; there is no default empty list, so callers that iterate it must check for
     * null first.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean's rows.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One comment row; primitive fields read 0 when never set and reference fields read null.
     */
    public static class RowsBean {

        private String commenterAvatar;
        private String commenterContent;
        /**
         * commenterId is an int while productionId is a String, so a caller matching them against
         * other ids may need to convert one of them.
         */
        private int commenterId;
        private String commenterNickname;
        /**
         * Both timestamps are longs, unlike the string times in BannerBean; this class does not
         * state their unit, so that is left to the code that reads them.
         */
        private long createTime;
        private String datalevel;
        /**
         * A separate field from commenterId; both are ints and nothing links them.
         */
        private int id;
        private String productionId;
        private long updateTime;
        /**
         * May be null when no profile is attached; reading its fields without a check would throw
         * NullPointerException.
         */
        private UserInfoBean userInfo;
        /**
         * Elements are untyped (List<?>), so readers get Object values and must check their type
         * before use; through this type nothing but null can be added.
         */
        private List<?> responderList;

        public String getCommenterAvatar() {
            return commenterAvatar;
        }

        public void setCommenterAvatar(String commenterAvatar) {
            this.commenterAvatar = commenterAvatar;
        }

        public String getCommenterContent() {
            return commenterContent;
        }

        public void setCommenterContent(String commenterContent) {
            this.commenterContent = commenterContent;
        }

        public int getCommenterId() {
            return commenterId;
        }

        public void setCommenterId(int commenterId) {
            this.commenterId = commenterId;
        }

        public String getCommenterNickname() {
            return commenterNickname;
        }

        public void setCommenterNickname(String commenterNickname) {
            this.commenterNickname = commenterNickname;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Takes any long, including 0 or negative values, without checking.
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDatalevel() {
            return datalevel;
        }

        public void setDatalevel(String datalevel) {
            this.datalevel = datalevel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProductionId() {
            return productionId;
        }

        public void setProductionId(String productionId) {
            this.productionId = productionId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * Accepts null, which clears the profile.
         */
        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Hands back the same list reference that was stored.
         */
        public List<?> getResponderList() {
            return responderList;
        }

        public void setResponderList(List<?> responderList) {
            this.responderList = responderList;
        }

        /**
         * Profile of the commenter: sizes, counts and level are ints that default to 0, while
         * several location, image and contact fields are typed Object, so this class does not fix
         * their shape.
         */
        public static class UserInfoBean {

            private int attentionCount;
            /**
             * Object-typed fields such as this one accept any value; a reader must test with
             * instanceof before casting, since a wrong cast throws ClassCastException.
             */
            private Object backgroundImage;
            private int bindingUserId;
            private long createTime;
            private String datalevel;
            /**
             * experience and userLevel are separate ints; this class does not derive one from the
             * other.
             */
            private int experience;
            private int fansCount;
            private int freeOpportunity;
            /**
             * The profile has both a String id and an int userId; they are separate fields and
             * nothing here keeps them in step.
             */
            private String id;
            private String inviteCode;
            private int inviteNumber;
            /**
             * quotedPrice is an int, so it cannot hold a fractional amount.
             */
            private int quotedPrice;
            /**
             * sex is a bare int, and this class defines no constants for it, so its meaning lives
             * with the code that sets it.
             */
            private int sex;
            private long updateTime;
            private Object userArea;
            private Object userAvatar;
            private int userBust;
            private Object userCity;
            private Object userFullAddress;
            private int userHeight;
            private int userHip;
            private int userId;
            private Object userLabelId;
            private int userLevel;
            private Object userProvince;
            private int userShoeSize;
            private Object userTagId;
            private int userWaist;
            private int userWeight;
            /**
             * wechatNumber is typed Object, so it can store either a number or text; readers
             * should not assume it is a String.
             */
            private Object wechatNumber;
            /**
             * Untyped like responderList; the getter returns the stored reference, so changes made
             * through it are shared.
             */
            private List<?> userBanner;

            public int getAttentionCount() {
                return attentionCount;
            }

            public void setAttentionCount(int attentionCount) {
                this.attentionCount = attentionCount;
            }

            public Object getBackgroundImage() {
                return backgroundImage;
            }

            public void setBackgroundImage(Object backgroundImage) {
                this.backgroundImage = backgroundImage;
            }

            public int getBindingUserId() {
                return bindingUserId;
            }

            public void setBindingUserId(int bindingUserId) {
                this.bindingUserId = bindingUserId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getDatalevel() {
                return datalevel;
            }

            public void setDatalevel(String datalevel) {
                this.datalevel = datalevel;
            }

            public int getExperience() {
                return experience;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }

            public int getFansCount() {
                return fansCount;
            }

            public void setFansCount(int fansCount) {
                this.fansCount = fansCount;
            }

            public int getFreeOpportunity() {
                return freeOpportunity;
            }

            public void setFreeOpportunity(int freeOpportunity) {
                this.freeOpportunity = freeOpportunity;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getInviteCode() {
                return inviteCode;
            }

            public void setInviteCode(String inviteCode) {
                this.inviteCode = inviteCode;
            }

            public int getInviteNumber() {
                return inviteNumber;
            }

            public void setInviteNumber(int inviteNumber) {
                this.inviteNumber = inviteNumber;
            }

            public int getQuotedPrice() {
                return quotedPrice;
            }

            public void setQuotedPrice(int quotedPrice) {
                this.quotedPrice = quotedPrice;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public Object getUserArea() {
                return userArea;
            }

            public void setUserArea(Object userArea) {
                this.userArea = userArea;
            }

            public Object getUserAvatar() {
                return userAvatar;
            }

            public void setUserAvatar(Object userAvatar) {
                this.userAvatar = userAvatar;
            }

            public int getUserBust() {
                return userBust;
            }

            public void setUserBust(int userBust) {
                this.userBust = userBust;
            }

            public Object getUserCity() {
                return userCity;
            }

            public void setUserCity(Object userCity) {
                this.userCity = userCity;
            }

            public Object getUserFullAddress() {
                return userFullAddress;
            }

            public void setUserFullAddress(Object userFullAddress) {
                this.userFullAddress = userFullAddress;
            }

            public int getUserHeight() {
                return userHeight;
            }

            public void setUserHeight(int userHeight) {
                this.userHeight = userHeight;
            }

            public int getUserHip() {
                return userHip;
            }

            public void setUserHip(int userHip) {
                this.userHip = userHip;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public Object getUserLabelId() {
                return userLabelId;
            }

            public void setUserLabelId(Object userLabelId) {
                this.userLabelId = userLabelId;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            public Object getUserProvince() {
                return userProvince;
            }

            public void setUserProvince(Object userProvince) {
                this.userProvince = userProvince;
            }

            public int getUserShoeSize() {
                return userShoeSize;
            }

            public void setUserShoeSize(int userShoeSize) {
                this.userShoeSize = userShoeSize;
            }

            public Object getUserTagId() {
                return userTagId;
            }

            public void setUserTagId(Object userTagId) {
                this.userTagId = userTagId;
            }

            public int getUserWaist() {
                return userWaist;
            }

            public void setUserWaist(int userWaist) {
                this.userWaist = userWaist;
            }

            public int getUserWeight() {
                return userWeight;
            }

            public void setUserWeight(int userWeight) {
                this.userWeight = userWeight;
            }

            public Object getWechatNumber() {
                return wechatNumber;
            }

            public void setWechatNumber(Object wechatNumber) {
                this.wechatNumber = wechatNumber;
            }

            public List<?> getUserBanner() {
                return userBanner;
            }

            /**
             * Stores the given list as it is; passing null makes the getter return null.
             */
            public void setUserBanner(List<?> userBanner) {
                this.userBanner = userBanner;
            }
        }
    }
}
