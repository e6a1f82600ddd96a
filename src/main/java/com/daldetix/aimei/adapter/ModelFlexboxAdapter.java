/*
 * Shows each string as the text of a flexbox item. ModelListAdapter uses it for a model's style
 * titles.
 */
package com.daldetix.aimei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;

public class ModelFlexboxAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ModelFlexboxAdapter() {
        super(R.layout.model_flexbox_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.m_flexbox_tv,item);
    }
}
