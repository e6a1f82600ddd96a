/*
 * Holds one record made of plain mutable values: a balance, three if-prefixed values, and three
 * nested objects for a user account, that user's profile and one production entry. Every member is
 * a private field with a public getter and setter that read or assign the field directly, with no
 * checks, defaults or conversions. An instance can therefore be filled by calling setters in any
 * order and read back the same way. The production entry nests its own account object, its own
 * profile object and a list of ProductionInfoListBean values, so the tree is two levels deep. All
 * nested classes are static, so each can be built on its own and attached through the matching
 * setter.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * The only constructor is the default one, so every reference field starts as null and a reader
 * must null-check user, userInfo and userProduction before walking into them.
 */
public class ProductListBean {

    /**
     * balance and the three if-prefixed fields are typed Object, so their setters accept any
     * value, whether a number, a string, a boolean or null, and nothing here converts it; a caller
     * must test the runtime type before using it.
     */
    private Object balance;
    /**
     * ifAttention, ifBuy and ifFavorite are independent and the class gives them no meaning, so a
     * caller decides whether, for example, a Boolean true or an Integer 1 counts as set.
     */
    private Object ifAttention;
    private Object ifBuy;
    private Object ifFavorite;
    /**
     * user, userInfo and userProduction are three independent references; nothing checks that
     * userInfo.getUserId() matches user.getId(), so a caller relying on that link must compare
     * them itself.
     */
    private UserBean user;
    private UserInfoBean userInfo;
    private UserProductionBean userProduction;

    /**
     * Returns the stored reference as is, so a freshly constructed object yields null here.
     */
    public Object getBalance() {
        return balance;
    }

    /**
     * Assigns without validation; passing null clears the value, and a later get returns exactly
     * the object passed in.
     */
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
     * Returns the same UserBean instance that was set, so changing its fields through this
     * reference changes what every other holder of this outer object sees.
     */
    public UserBean getUser() {
        return user;
    }

    /**
     * Stores the reference rather than a copy; a caller that keeps and later mutates its UserBean
     * alters this record as well.
     */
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
     * As a static nested class it is created with new ProductListBean.UserBean() and needs no
     * enclosing instance; it matches UserBeanX field for field, but the two types are not
     * interchangeable, so moving values between them means copying each field through setters.
     */
    public static class UserBean {

        /**
         * createTime, expirationTime and updateTime are long while id is int; a long holds values
         * past int's limit of 2,147,483,647, for example 1,500,000,000,000, which would overflow
         * if narrowed to int.
         */
        private long createTime;
        private String datalevel;
        private long expirationTime;
        /**
         * id is an int here but UserInfoBean.id is a String, so the two cannot be compared with ==
         * or equals without conversion; an unset id reads 0, the same as an explicit 0.
         */
        private int id;
        private String nickName;
        /**
         * openId and unionId are typed Object, unlike the String fields around them, so their
         * getters may return any type or null.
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

        /**
         * Takes a primitive long, so null cannot be passed, and a time that was never set reads as
         * 0.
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

        public long getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        /**
         * Returns 0 on an instance whose id was never set, since primitive fields default to zero.
         */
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
     * Profile counterpart of UserBean, also static; its userBanner is List<?>, so elements come
     * back as Object and need a cast, whereas UserInfoBeanX declares List<String> for the same
     * field.
     */
    public static class UserInfoBean {

        /**
         * attentionCount, fansCount, experience, inviteNumber and freeOpportunity are plain ints
         * with no lower bound; a setter accepts negatives such as -1, and nothing keeps them in
         * step with any list.
         */
        private int attentionCount;
        private String backgroundImage;
        /**
         * bindingUserId and userId are int while id is a String; all three are separate values and
         * none is derived from another here.
         */
        private int bindingUserId;
        private long createTime;
        private String datalevel;
        private int experience;
        private int fansCount;
        private int freeOpportunity;
        private String id;
        /**
         * inviteCode and quotedPrice are typed Object, so they are not guaranteed to be numbers or
         * strings; a caller must check instanceof before arithmetic or formatting.
         */
        private Object inviteCode;
        private int inviteNumber;
        private Object quotedPrice;
        /**
         * sex and the measurement fields userBust, userHeight, userHip, userWaist, userWeight and
         * userShoeSize are all Object, so a value such as 170 may be held as an Integer, a Double
         * or a String depending on what the setter received.
         */
        private Object sex;
        private long updateTime;
        /**
         * userArea and userFullAddress are Object while userCity and userProvince are String; the
         * class never builds one from the others.
         */
        private Object userArea;
        private String userAvatar;
        private Object userBust;
        private String userCity;
        private Object userFullAddress;
        private Object userHeight;
        private Object userHip;
        private int userId;
        private String userLabelId;
        private int userLevel;
        private String userProvince;
        private Object userShoeSize;
        private Object userTagId;
        private Object userWaist;
        private Object userWeight;
        private String wechatNumber;
        /**
         * Wildcard list type, so a caller can read elements only as Object and can add nothing but
         * null through this reference.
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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * userLabelId is a String while userTagId is Object, so reading them needs different
         * handling even though both names end in Id.
         */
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
         * Returns the stored list itself, so adding or removing elements through any other
         * reference to it changes what this getter later returns.
         */
        public List<?> getUserBanner() {
            return userBanner;
        }

        /**
         * Accepts a list of any element type, so a List<Integer> and a List<String> are both
         * accepted and the element type is not recorded.
         */
        public void setUserBanner(List<?> userBanner) {
            this.userBanner = userBanner;
        }
    }

    /**
     * Static nested class for one production entry with its own counters, owner objects and lists;
     * productionUserId is a separate int and nothing here keeps it equal to user.getId().
     */
    public static class UserProductionBean {

        /**
         * coverImg is Object, unlike the String description and id, so it may hold any type or
         * null.
         */
        private Object coverImg;
        private long createTime;
        private String datalevel;
        /**
         * ifAudit and ifProduction are ints, not booleans; the class attaches no meaning to their
         * values and both read 0 when unset.
         */
        private int ifAudit;
        private int ifProduction;
        private String productionDescription;
        /**
         * productionFavoriteCount, productionPurchasedCount and productionViewCount are
         * independent ints with no clamp; incrementing 2,147,483,647 by 1 through get and set
         * would wrap to -2,147,483,648.
         */
        private int productionFavoriteCount;
        private String productionId;
        /**
         * productionPrice is an int, so it holds whole numbers only; a fractional value cannot be
         * stored in it as is.
         */
        private int productionPrice;
        private int productionPurchasedCount;
        private int productionType;
        private int productionUserId;
        private int productionViewCount;
        /**
         * sortVal is an int that the class itself never compares or sorts by.
         */
        private int sortVal;
        private long updateTime;
        /**
         * user and userInfo use the X variants declared below, not the outer UserBean and
         * UserInfoBean, so an object from ProductListBean.getUser() cannot be passed to setUser
         * here.
         */
        private UserBeanX user;
        private UserInfoBeanX userInfo;
        /**
         * productionInfoList has a concrete element type, while relationList is a wildcard list
         * whose elements read only as Object.
         */
        private List<ProductionInfoListBean> productionInfoList;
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

        /**
         * productionId is a String while productionUserId is an int, so the two identifiers use
         * different types.
         */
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

        /**
         * Stores the given UserBeanX reference; passing null detaches the owner and a later
         * getUser() returns null.
         */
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

        /**
         * Keeps the caller's list instance, so later changes to that list show through
         * getProductionInfoList() too.
         */
        public void setProductionInfoList(List<ProductionInfoListBean> productionInfoList) {
            this.productionInfoList = productionInfoList;
        }

        public List<?> getRelationList() {
            return relationList;
        }

        public void setRelationList(List<?> relationList) {
            this.relationList = relationList;
        }

        /**
         * Repeats UserBean's eleven fields with the same types; an edit to one class's fields does
         * not carry over to the other, so keeping them matching takes the same change in both.
         */
        public static class UserBeanX {

            /**
             * The three time fields are long, so values above int range fit, and an unset time
             * reads 0.
             */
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

            /**
             * The int id defaults to 0, so a record built without setId cannot be told apart from
             * one whose id was set to 0.
             */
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
         * Mirrors UserInfoBean's thirty-one fields with one difference: userBanner is
         * List<String>, so its elements read as String without a cast.
         */
        public static class UserInfoBeanX {

            private int attentionCount;
            private String backgroundImage;
            private int bindingUserId;
            private long createTime;
            private String datalevel;
            private int experience;
            private int fansCount;
            private int freeOpportunity;
            /**
             * id is a String here while userId is an int; this class neither compares nor converts
             * the two.
             */
            private String id;
            private Object inviteCode;
            private int inviteNumber;
            private Object quotedPrice;
            private Object sex;
            private long updateTime;
            private Object userArea;
            private String userAvatar;
            private Object userBust;
            private String userCity;
            private Object userFullAddress;
            private Object userHeight;
            private Object userHip;
            private int userId;
            private String userLabelId;
            /**
             * userLevel and experience are separate ints; nothing here derives a level from
             * experience.
             */
            private int userLevel;
            private String userProvince;
            private Object userShoeSize;
            private Object userTagId;
            private Object userWaist;
            private Object userWeight;
            private String wechatNumber;
            /**
             * Typed List<String>, so the compiler rejects adding other types through this
             * reference, though a raw or unchecked list passed in could still carry others at run
             * time.
             */
            private List<String> userBanner;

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
             * Returns the caller-supplied list itself, so edits through either reference are
             * visible through both, and null comes back if setUserBanner was never called.
             */
            public List<String> getUserBanner() {
                return userBanner;
            }

            /**
             * Makes no copy and accepts null, which leaves getUserBanner() returning null.
             */
            public void setUserBanner(List<String> userBanner) {
                this.userBanner = userBanner;
            }
        }
    }
}
