/*
 * Reports a tapped face string with its position, or a tap on delete.
 */
package com.daldetix.aimei.interfaces;

public interface OnFaceClickListener {

    void onFaceClick(String face,int postion);

    void onFaceDeleteClick();
}
