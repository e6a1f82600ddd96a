/*
 * Pairs a UserWorkBean.DataBean with an int postion. The constructor takes both, there is no
 * no-argument constructor, and setters can replace either value later.
 */
package com.daldetix.aimei.bean;

public class WorkEventBus {

    private UserWorkBean.DataBean bean;
    private int postion;

    public WorkEventBus(UserWorkBean.DataBean bean, int postion) {
        this.bean = bean;
        this.postion = postion;
    }

    public UserWorkBean.DataBean getBean() {
        return bean;
    }

    public void setBean(UserWorkBean.DataBean bean) {
        this.bean = bean;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
