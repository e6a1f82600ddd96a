/*
 * Represents one filter-screen row as a MultiItemEntity whose type, 0 to 3 from the constants, is
 * fixed at construction. The title and the ModelTypeBean list are set afterwards and read null
 * until then.
 */
package com.daldetix.aimei.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ModelScreenBean implements MultiItemEntity {

    public static final int ONE = 0;
    public static final int TWO = 1;
    public static final int THREE = 2;
    public static final int FOUR = 3;

    /**
     * There is no setter, so changing a row's type means building a new instance.
     */
    private int itemType;

    private String title;
    private List<ModelTypeBean> modelTypeBeans;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ModelTypeBean> getModelTypeBeans() {
        return modelTypeBeans;
    }

    public void setModelTypeBeans(List<ModelTypeBean> modelTypeBeans) {
        this.modelTypeBeans = modelTypeBeans;
    }

    public ModelScreenBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
