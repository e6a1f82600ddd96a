package com.daldetix.aimei.interfaces;

import java.io.UnsupportedEncodingException;

/**
 * Setup steps for a screen: layout id, views, data, listeners, then loading.
 */
public interface BaseFuncIml {

    /**
     * 初始化 layout
     */
    int initLayoutView();

    /**
     * 初始化 View
     */
    void initView();

    /**
     * 初始化 数据
     */
    void initData() throws UnsupportedEncodingException;

    /**
     * 初始化 监听
     */
    void initListener();

    /**
     * 初始化 加载
     */
    void initLoad();

}
