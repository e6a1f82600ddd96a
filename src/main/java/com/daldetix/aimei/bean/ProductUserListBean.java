/*
 * Holds a count and a list of rows as plain mutable fields that are read and written only through
 * getters and setters. Each RowsBean groups a UserBean, a UserInfoBean and a UserProductionBean.
 * The production in turn carries its own user, its own info object, a list of top-level
 * ProductionInfoListBean entries and a list of RelationListBean entries. No method checks, copies
 * or derives anything, so total is never kept in step with rows and any object field may be null.
 * The same simple class names recur at different depths, and Java scoping, not the names, decides
 * which nested class each field uses.
 */
package com.daldetix.aimei.bean;

import java.util.List;

public class ProductUserListBean {

    /**
     * Set independently of rows and never computed from it, so a bean can hold total 40 while rows
     * has 10 entries; when never set it reads 0.
     */
    private int total;
    /**
     * Null until setRows is called, so before iterating, callers must treat null, as well as an
     * empty list, as having no rows.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        // Accepts any int, including negative values, because nothing here checks the range.
        this.total = total;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through
     * the result changes this bean.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list are
     * visible here.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Groups the data of one row. Its three object fields are set independently and any of them
     * may be null, so a chain such as getUserProduction().getUser().getId() needs a null check at
     * each step.
     */
    public static class RowsBean {

        /**
         * Typed as Object, so it accepts a number, a string, null or anything else; a caller must
         * check the runtime type before casting, or a ClassCastException follows.
         */
        private Object balance;
        /**
         * Like balance, the three if-fields are Object rather than boolean, so nothing here turns
         * them into true or false, and an unset one reads null.
         */
        private Object ifAttention;
        private Object ifBuy;
        private Object ifFavorite;
        /**
         * Resolves to RowsBean.UserBean, declared below in this class, not to
         * UserProductionBean.UserBean. The two declare the same fields, but an instance of one
         * cannot be assigned to a field of the other.
         */
        private UserBean user;
        /**
         * This is the nested RowsBean.UserInfoBean, not com.daldetix.aimei.bean.UserInfoBean; the two
         * differ in the types of userId and userBanner.
         */
        private UserInfoBean userInfo;
        /**
         * Holds a single production for the row, not a list. The production's own user and
         * userInfo fields are separate objects and need not match this row's user and userInfo.
         */
        private UserProductionBean userProduction;

        /**
         * Returns exactly what was last set, with no conversion, so a number stored through
         * setBalance comes back as that same object.
         */
        public Object getBalance() {
            return balance;
        }

        public void setBalance(Object balance) {
            this.balance = balance;
        }

        public Object getIfAttention() {
            return ifAttention;
        }

        public void setIfAttention(Object ifAttention) {
            this.ifAttention = ifAttention;
        }

        public Object getIfBuy() {
            return ifBuy;
        }

        public void setIfBuy(Object ifBuy) {
            this.ifBuy = ifBuy;
        }

        public Object getIfFavorite() {
            return ifFavorite;
        }

        public void setIfFavorite(Object ifFavorite) {
            this.ifFavorite = ifFavorite;
        }

        /**
         * Returns the stored object itself, so setters called on the result change this row.
         */
        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Returns null when the row has no production set, so callers reading its lists must check
         * this first.
         */
        public UserProductionBean getUserProduction() {
            return userProduction;
        }

        public void setUserProduction(UserProductionBean userProduction) {
            this.userProduction = userProduction;
        }

        /**
         * Has the same fields as UserProductionBean.UserBean, yet Java treats the two as unrelated
         * types, so moving data from one to the other means copying each field.
         */
        public static class UserBean {
            /**
             * The time fields here are long, so values past Integer.MAX_VALUE fit; when never set,
             * each reads 0.
             */
            private long createTime;
            private String datalevel;
            private long expirationTime;
            /**
             * An int id, while the info bean's userId is a String, so comparing them needs a
             * conversion such as String.valueOf(id); equals between an Integer and a String always
             * gives false.
             */
            private int id;
            private String nickName;
            /**
             * openId and unionId are Object, so either may hold null or a value of any type and
             * must be checked before being cast.
             */
            private Object openId;
            private String password;
            private String roles;
            private Object unionId;
            private long updateTime;
            private String username;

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

            public long getExpirationTime() {
                return expirationTime;
            }

            public void setExpirationTime(long expirationTime) {
                this.expirationTime = expirationTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public Object getOpenId() {
                return openId;
            }

            public void setOpenId(Object openId) {
                this.openId = openId;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getRoles() {
                return roles;
            }

            public void setRoles(String roles) {
                this.roles = roles;
            }

            public Object getUnionId() {
                return unionId;
            }

            public void setUnionId(Object unionId) {
                this.unionId = unionId;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * Shares its field names with the top-level UserInfoBean yet is a separate class. Neither
         * can be assigned to the other, so data moves between them only by copying each field and
         * converting where the types differ.
         */
        public static class UserInfoBean {

            /**
             * The int counters here default to 0 when never set, so an unset count cannot be told
             * apart from a real zero.
             */
            private int attentionCount;
            private String backgroundImage;
            private int bindingUserId;
            private long createTime;
            private String datalevel;
            private int experience;
            private int fansCount;
            private int freeOpportunity;
            private String id;
            private Object inviteCode;
            private int inviteNumber;
            /**
             * The Object-typed fields in this class accept any value, so readers must check for
             * null and for the runtime type before casting.
             */
            private Object quotedPrice;
            private Object sex;
            private long updateTime;
            private Object userArea;
            /**
             * String fields such as userAvatar, userCity and wechatNumber are stored as given and
             * read null when unset, so string operations on them need a null check first.
             */
            private String userAvatar;
            private Object userBust;
            private String userCity;
            private Object userFullAddress;
            private Object userHeight;
            private Object userHip;
            /**
             * A String here, so comparing it with the int id of UserBean needs Integer.parseInt,
             * which throws NumberFormatException for text that is not a whole number, such as
             * "12a".
             */
            private String userId;
            private String userLabelId;
            private int userLevel;
            private String userProvince;
            private Object userShoeSize;
            private Object userTagId;
            private Object userWaist;
            private Object userWeight;
            private String wechatNumber;
            /**
             * List<?> lets setUserBanner take a list of any element type. Elements read back are
             * only Object and need a cast, and nothing other than null can be added through this
             * type.
             */
            private List<?> userBanner;

            public int getAttentionCount() {
                return attentionCount;
            }

            public void setAttentionCount(int attentionCount) {
                this.attentionCount = attentionCount;
            }

            public String getBackgroundImage() {
                return backgroundImage;
            }

            public void setBackgroundImage(String backgroundImage) {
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

            public Object getInviteCode() {
                return inviteCode;
            }

            public void setInviteCode(Object inviteCode) {
                this.inviteCode = inviteCode;
            }

            public int getInviteNumber() {
                return inviteNumber;
            }

            public void setInviteNumber(int inviteNumber) {
                this.inviteNumber = inviteNumber;
            }

            public Object getQuotedPrice() {
                return quotedPrice;
            }

            public void setQuotedPrice(Object quotedPrice) {
                this.quotedPrice = quotedPrice;
            }

            public Object getSex() {
                return sex;
            }

            public void setSex(Object sex) {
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

            public String getUserAvatar() {
                return userAvatar;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public Object getUserBust() {
                return userBust;
            }

            public void setUserBust(Object userBust) {
                this.userBust = userBust;
            }

            public String getUserCity() {
                return userCity;
            }

            public void setUserCity(String userCity) {
                this.userCity = userCity;
            }

            public Object getUserFullAddress() {
                return userFullAddress;
            }

            public void setUserFullAddress(Object userFullAddress) {
                this.userFullAddress = userFullAddress;
            }

            public Object getUserHeight() {
                return userHeight;
            }

            public void setUserHeight(Object userHeight) {
                this.userHeight = userHeight;
            }

            public Object getUserHip() {
                return userHip;
            }

            public void setUserHip(Object userHip) {
                this.userHip = userHip;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserLabelId() {
                return userLabelId;
            }

            public void setUserLabelId(String userLabelId) {
                this.userLabelId = userLabelId;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            public String getUserProvince() {
                return userProvince;
            }

            public void setUserProvince(String userProvince) {
                this.userProvince = userProvince;
            }

            public Object getUserShoeSize() {
                return userShoeSize;
            }

            public void setUserShoeSize(Object userShoeSize) {
                this.userShoeSize = userShoeSize;
            }

            public Object getUserTagId() {
                return userTagId;
            }

            public void setUserTagId(Object userTagId) {
                this.userTagId = userTagId;
            }

            public Object getUserWaist() {
                return userWaist;
            }

            public void setUserWaist(Object userWaist) {
                this.userWaist = userWaist;
            }

            public Object getUserWeight() {
                return userWeight;
            }

            public void setUserWeight(Object userWeight) {
                this.userWeight = userWeight;
            }

            public String getWechatNumber() {
                return wechatNumber;
            }

            public void setWechatNumber(String wechatNumber) {
                this.wechatNumber = wechatNumber;
            }

            /**
             * Returns the same list instance that was set, not a copy.
             */
            public List<?> getUserBanner() {
                return userBanner;
            }

            public void setUserBanner(List<?> userBanner) {
                this.userBanner = userBanner;
            }
        }

        /**
         * Holds one production's data together with its own user, its own info object and two
         * lists. Each field is set on its own, so nothing keeps productionUserId equal to user.id
         * or to userInfo.userId.
         */
        public static class UserProductionBean {

            private String coverImg;
            private long createTime;
            private String datalevel;
            /**
             * ifAudit, ifProduction and productionType are int codes with no meaning assigned in
             * this class; unset ones read 0.
             */
            private int ifAudit;
            private int ifProduction;
            private String productionDescription;
            /**
             * The count fields are int, so sums over many of them can wrap silently:
             * Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE, so add them into a long when
             * totalling.
             */
            private int productionFavoriteCount;
            /**
             * A String id, so compare it with equals or Objects.equals, not with ==, which only
             * tests whether both references point to the same object.
             */
            private String productionId;
            /**
             * A whole int; this class applies no unit, scale or range check, so negative values
             * are stored as given.
             */
            private int productionPrice;
            private int productionPurchasedCount;
            private int productionType;
            private int productionUserId;
            private int productionViewCount;
            /**
             * Only stored and returned; no code in these classes sorts by it.
             */
            private int sortVal;
            private long updateTime;
            /**
             * Resolves to UserProductionBean.UserBean, the member class declared inside this
             * class, which shadows RowsBean.UserBean at this point.
             */
            private UserBean user;
            /**
             * No UserInfoBean is declared inside UserProductionBean, so this resolves to the
             * enclosing RowsBean.UserInfoBean, which shadows the top-level class of that name in
             * the same package.
             */
            private UserInfoBean userInfo;
            /**
             * Unlike the other element types here, this is the top-level ProductionInfoListBean,
             * since no nested class of that name exists; it is null until set.
             */
            private List<ProductionInfoListBean> productionInfoList;
            /**
             * Holds the nested RelationListBean declared below; it is null until set.
             */
            private List<RelationListBean> relationList;

            /**
             * coverImg and productionDescription are plain Strings stored as given; an unset value
             * reads null.
             */
            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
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

            public int getIfAudit() {
                return ifAudit;
            }

            public void setIfAudit(int ifAudit) {
                this.ifAudit = ifAudit;
            }

            public int getIfProduction() {
                return ifProduction;
            }

            public void setIfProduction(int ifProduction) {
                this.ifProduction = ifProduction;
            }

            public String getProductionDescription() {
                return productionDescription;
            }

            public void setProductionDescription(String productionDescription) {
                this.productionDescription = productionDescription;
            }

            public int getProductionFavoriteCount() {
                return productionFavoriteCount;
            }

            public void setProductionFavoriteCount(int productionFavoriteCount) {
                this.productionFavoriteCount = productionFavoriteCount;
            }

            public String getProductionId() {
                return productionId;
            }

            public void setProductionId(String productionId) {
                this.productionId = productionId;
            }

            public int getProductionPrice() {
                return productionPrice;
            }

            public void setProductionPrice(int productionPrice) {
                this.productionPrice = productionPrice;
            }

            public int getProductionPurchasedCount() {
                return productionPurchasedCount;
            }

            public void setProductionPurchasedCount(int productionPurchasedCount) {
                this.productionPurchasedCount = productionPurchasedCount;
            }

            public int getProductionType() {
                return productionType;
            }

            public void setProductionType(int productionType) {
                this.productionType = productionType;
            }

            public int getProductionUserId() {
                return productionUserId;
            }

            public void setProductionUserId(int productionUserId) {
                this.productionUserId = productionUserId;
            }

            public int getProductionViewCount() {
                return productionViewCount;
            }

            public void setProductionViewCount(int productionViewCount) {
                this.productionViewCount = productionViewCount;
            }

            public int getSortVal() {
                return sortVal;
            }

            public void setSortVal(int sortVal) {
                this.sortVal = sortVal;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(UserInfoBean userInfo) {
                this.userInfo = userInfo;
            }

            /**
             * Returns the same list that was set, so changes made through it affect this
             * production.
             */
            public List<ProductionInfoListBean> getProductionInfoList() {
                return productionInfoList;
            }

            public void setProductionInfoList(List<ProductionInfoListBean> productionInfoList) {
                this.productionInfoList = productionInfoList;
            }

            public List<RelationListBean> getRelationList() {
                return relationList;
            }

            public void setRelationList(List<RelationListBean> relationList) {
                this.relationList = relationList;
            }

            /**
             * Declared again with the same fields as RowsBean.UserBean, which makes it a separate
             * type that only this class's user field uses.
             */
            public static class UserBean {

                private long createTime;
                private String datalevel;
                private long expirationTime;
                private int id;
                private String nickName;
                private Object openId;
                private String password;
                private String roles;
                private Object unionId;
                private long updateTime;
                private String username;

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

                public long getExpirationTime() {
                    return expirationTime;
                }

                public void setExpirationTime(long expirationTime) {
                    this.expirationTime = expirationTime;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public Object getOpenId() {
                    return openId;
                }

                public void setOpenId(Object openId) {
                    this.openId = openId;
                }

                public String getPassword() {
                    return password;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public String getRoles() {
                    return roles;
                }

                public void setRoles(String roles) {
                    this.roles = roles;
                }

                public Object getUnionId() {
                    return unionId;
                }

                public void setUnionId(Object unionId) {
                    this.unionId = unionId;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }

            /**
             * Its userProductionId has the same String type as UserProductionBean.productionId, so
             * the two can be matched with Objects.equals, which also handles null on either side.
             */
            public static class RelationListBean {

                private long createTime;
                /**
                 * createUserId and updateUserId are int, like UserBean.id, so they compare against
                 * it with ==; they read 0 when unset.
                 */
                private int createUserId;
                private String datalevel;
                private String id;
                /**
                 * Stored as a String with no check that it names anything; an unset value reads
                 * null.
                 */
                private String indexCategoryId;
                private long updateTime;
                private int updateUserId;
                private String userProductionId;

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public int getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(int createUserId) {
                    this.createUserId = createUserId;
                }

                public String getDatalevel() {
                    return datalevel;
                }

                public void setDatalevel(String datalevel) {
                    this.datalevel = datalevel;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIndexCategoryId() {
                    return indexCategoryId;
                }

                public void setIndexCategoryId(String indexCategoryId) {
                    this.indexCategoryId = indexCategoryId;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public int getUpdateUserId() {
                    return updateUserId;
                }

                public void setUpdateUserId(int updateUserId) {
                    this.updateUserId = updateUserId;
                }

                /**
                 * Returns null until setUserProductionId is called.
                 */
                public String getUserProductionId() {
                    return userProductionId;
                }

                public void setUserProductionId(String userProductionId) {
                    this.userProductionId = userProductionId;
                }
            }
        }
    }
}
