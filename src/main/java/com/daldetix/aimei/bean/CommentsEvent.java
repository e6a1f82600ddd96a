/*
 * Carries a list position and a comment count, both set by the constructor and changeable through
 * setters; neither is checked, so a negative count is stored as given.
 */
package com.daldetix.aimei.bean;

public class CommentsEvent {
    private int postion;
    private int commentsNumber;

    public CommentsEvent(int postion,int commentsNumber) {
        this.postion = postion;
        this.commentsNumber = commentsNumber;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }
}
