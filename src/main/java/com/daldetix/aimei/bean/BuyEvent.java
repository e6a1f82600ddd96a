/*
 * Carries two ints, a list position and a buy flag, both given to the constructor and changeable
 * through setters; neither value is range-checked.
 */
package com.daldetix.aimei.bean;

public class BuyEvent {
    private int postion;
    private int isBuy;

    public BuyEvent(int postion,int isBuy) {
        this.postion = postion;
        this.isBuy = isBuy;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }
}
