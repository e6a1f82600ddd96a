package com.daldetix.aimei.interfaces;

/**
 * description：滑动监听
 */

@Deprecated
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放当前页面
     *
     * @param isNext   是否向上滑动
     * @param position 页码
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中当前页面
     *
     * @param position  页码
     * @param isBottom  是否划到底部
     */
    void onPageSelected(int position, boolean isBottom);
}
