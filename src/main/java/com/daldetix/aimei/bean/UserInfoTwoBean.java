/*
 * Groups the profile tab into titled sections that are assembled in code through setters rather
 * than only read. Any of the three lists that is not set stays null, so a reader checks which one
 * holds data.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * A section of the profile tab: a title and its rows, tags or prices.
 */
public class UserInfoTwoBean {

    private String title;
    private List<UserInfoBean> userInfoBeans;
    private List<ModelTypeBean> modelTypeBeanList;
    /**
     * The price rows reuse ReviewBean.ModelSetOfferJobBean rather than a type of their own.
     */
    private List<ReviewBean.ModelSetOfferJobBean> modelSetOfferJobBeanList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<UserInfoBean> getUserInfoBeans() {
        return userInfoBeans;
    }

    public void setUserInfoBeans(List<UserInfoBean> userInfoBeans) {
        this.userInfoBeans = userInfoBeans;
    }

    public List<ModelTypeBean> getModelTypeBeanList() {
        return modelTypeBeanList;
    }

    public void setModelTypeBeanList(List<ModelTypeBean> modelTypeBeanList) {
        this.modelTypeBeanList = modelTypeBeanList;
    }

    public List<ReviewBean.ModelSetOfferJobBean> getModelSetOfferJobBeanList() {
        return modelSetOfferJobBeanList;
    }

    public void setModelSetOfferJobBeanList(List<ReviewBean.ModelSetOfferJobBean> modelSetOfferJobBeanList) {
        this.modelSetOfferJobBeanList = modelSetOfferJobBeanList;
    }

    public static class UserInfoBean {

        private String title;
        private String count;

        /**
         * Title and count are set once here and have no setters; count is a String, so a number
         * must be formatted before it is passed in.
         */
        public UserInfoBean(String title, String count) {
            this.title = title;
            this.count = count;
        }

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }
    }
}
