/*
 * Carries one int, a selected position, set by the constructor and changeable through a setter,
 * with no range check.
 */
package com.daldetix.aimei.bean;

public class MainSelectEventBean {
    private int selectPostion;

    public MainSelectEventBean(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }
}
