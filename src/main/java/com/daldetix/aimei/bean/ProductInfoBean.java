/*
 * Holds one nested data snapshot in plain mutable fields with getter/setter pairs: a top-level
 * record and three static nested records for a user, a user profile and a production, and the
 * production record in turn holds two small wrappers. No method computes anything. Each getter
 * returns its field as stored and each setter overwrites it, so data goes in only through setters
 * and comes out through getters. No call order is required. Any field never set keeps its Java
 * default: 0 for numbers, and null for objects, strings and lists.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * Top-level record. It declares no constructor, so only the implicit public no-argument
 * constructor exists. It overrides none of equals, hashCode or toString, so two instances with
 * identical field values still compare unequal with equals.
 */
public class ProductInfoBean {

    /**
     * balance is an int with no range check, so negative values and zero are stored as given. An
     * unset bean reports 0, which a reader cannot tell apart from an explicit 0.
     */
    private int balance;
    /**
     * Typed as Object, so any value, including null, can be stored. Readers must test the runtime
     * type with instanceof before casting, because a wrong cast fails with ClassCastException only
     * where the value is read.
     */
    private Object ifAttention;
    /**
     * ifBuy and ifFavorite are plain ints, not booleans, so any int value is accepted, and this
     * class gives no meaning to particular values.
     */
    private int ifBuy;
    private int ifFavorite;
    /**
     * The three nested references start null. A caller chaining getUser().getNickName() on a bean
     * whose user was never set gets a NullPointerException.
     */
    private UserBean user;
    private UserInfoBean userInfo;
    /**
     * The setter stores the reference it is given, so the production object is shared with the
     * caller and changes made through either side are visible to both.
     */
    private UserProductionBean userProduction;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public Object getIfAttention() {
        return ifAttention;
    }

    public void setIfAttention(Object ifAttention) {
        this.ifAttention = ifAttention;
    }

    public int getIfBuy() {
        return ifBuy;
    }

    public void setIfBuy(int ifBuy) {
        this.ifBuy = ifBuy;
    }

    public int getIfFavorite() {
        return ifFavorite;
    }

    public void setIfFavorite(int ifFavorite) {
        this.ifFavorite = ifFavorite;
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

    public UserProductionBean getUserProduction() {
        return userProduction;
    }

    public void setUserProduction(UserProductionBean userProduction) {
        this.userProduction = userProduction;
    }

    /**
     * Static nested class, so it can be created without an outer instance, as new
     * ProductInfoBean.UserBean(), and the same instance can be attached to several outer beans
     * through setUser.
     */
    public static class UserBean {

        /**
         * createTime, expirationTime and updateTime are longs, so values above Integer.MAX_VALUE
         * (2147483647) fit without overflow. This class never compares or orders them.
         */
        private long createTime;
        private String datalevel;
        private long expirationTime;
        /**
         * Here id is an int, whereas UserInfoBean keeps its id as a String, so any comparison
         * between the two needs a conversion: for example, String.valueOf(12) yields "12".
         */
        private int id;
        private String nickName;
        /**
         * openId and unionId are Object, so their getters may return null or a value of any type,
         * not necessarily a String.
         */
        private Object openId;
        /**
         * password is stored and returned exactly as set, with no transformation in this class.
         */
        private String password;
        /**
         * roles is a single String, not a list, and this class does nothing to split it into
         * separate entries.
         */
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
     * Profile record with many Object-typed measurement and location fields. Non-primitive fields
     * start null and the int counters start at 0, so a freshly built instance reads as a profile
     * with zero counts and no values.
     */
    public static class UserInfoBean {

        private int attentionCount;
        private String backgroundImage;
        private int bindingUserId;
        private long createTime;
        private String datalevel;
        private int experience;
        private int fansCount;
        private int freeOpportunity;
        /**
         * id is a String here, so null, an empty string and numeric text are all storable and
         * distinct from one another. Compare it with equals rather than ==.
         */
        private String id;
        /**
         * inviteCode is an Object while inviteNumber is an int, so only inviteNumber has a defined
         * default of 0. inviteCode reads null until it is set.
         */
        private Object inviteCode;
        private int inviteNumber;
        private Object quotedPrice;
        private Object sex;
        private long updateTime;
        private Object userArea;
        private String userAvatar;
        /**
         * userBanner holds whatever List instance setUserBanner received. It stays null until set,
         * so loops over getUserBanner() need a null check first. An empty list is stored as an
         * empty list, not as null.
         */
        private List<String> userBanner;
        private Object userBust;
        private String userCity;
        private Object userFullAddress;
        private Object userHeight;
        private Object userHip;
        /**
         * userId and bindingUserId are ints and read 0 when never set, just as an explicit 0
         * would.
         */
        private int userId;
        private String userLabelId;
        private int userLevel;
        private String userProvince;
        private Object userShoeSize;
        private Object userTagId;
        private Object userWaist;
        private Object userWeight;
        private String wechatNumber;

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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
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
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this bean's banner list directly. If the stored list is unmodifiable,
         * such changes throw UnsupportedOperationException.
         */
        public List<String> getUserBanner() {
            return userBanner;
        }

        public void setUserBanner(List<String> userBanner) {
            this.userBanner = userBanner;
        }
    }

    /**
     * Production record. It carries its own user and userInfo, but typed as the small wrapper
     * classes below rather than as UserBean and UserInfoBean, so the full user fields are
     * reachable only through the outer ProductInfoBean.
     */
    public static class UserProductionBean {

        /**
         * coverImg is Object, so its getter can return null or a value of any type. Cast it only
         * after an instanceof check.
         */
        private Object coverImg;
        private long createTime;
        private String datalevel;
        private int ifAudit;
        private int ifProduction;
        private String productionDescription;
        private int productionFavoriteCount;
        private String productionId;
        /**
         * productionPrice is an int, so fractional amounts cannot be represented. It has no range
         * check, so a negative value is stored as given.
         */
        private int productionPrice;
        private int productionPurchasedCount;
        private int productionType;
        private int productionUserId;
        private int productionViewCount;
        private int sortVal;
        private long updateTime;
        private UserBeanX user;
        private UserInfoBeanX userInfo;
        /**
         * Element type is ProductionInfoListBean. Like userBanner, the list is stored and returned
         * by reference and is null until set.
         */
        private List<ProductionInfoListBean> productionInfoList;
        /**
         * Declared as List<?>, so elements can be read only as Object, and nothing except null can
         * be added through this type. Callers must cast elements to use them.
         */
        private List<?> relationList;

        public Object getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(Object coverImg) {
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

        public UserBeanX getUser() {
            return user;
        }

        public void setUser(UserBeanX user) {
            this.user = user;
        }

        public UserInfoBeanX getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBeanX userInfo) {
            this.userInfo = userInfo;
        }

        public List<ProductionInfoListBean> getProductionInfoList() {
            return productionInfoList;
        }

        public void setProductionInfoList(List<ProductionInfoListBean> productionInfoList) {
            this.productionInfoList = productionInfoList;
        }

        /**
         * Returns the wildcard list as stored. Assigning it to a List<Object> variable does not
         * compile without a cast, because List<?> is not a subtype of List<Object>.
         */
        public List<?> getRelationList() {
            return relationList;
        }

        public void setRelationList(List<?> relationList) {
            this.relationList = relationList;
        }

        /**
         * Wrapper whose entire content is one String field named $ref. It exposes none of
         * UserBean's fields.
         */
        public static class UserBeanX {

            /**
             * Java allows $ in identifiers, so the field name is legal. The accessors keep the
             * same spelling as get$ref and set$ref.
             */
            private String $ref;

            public String get$ref() {
                return $ref;
            }

            public void set$ref(String $ref) {
                this.$ref = $ref;
            }
        }

        /**
         * Same one-field shape as UserBeanX but a distinct type, so a UserBeanX cannot be passed
         * to setUserInfo, nor a UserInfoBeanX to setUser.
         */
        public static class UserInfoBeanX {

            private String $ref;

            public String get$ref() {
                return $ref;
            }

            /**
             * Stores the given string as is, including null or an empty string. There is no
             * validation.
             */
            public void set$ref(String $ref) {
                this.$ref = $ref;
            }
        }
    }
}
