/*
 * Draws one ModelTypeBean as a rounded chip with its title; a checked item gets while_ffffff text
 * on a red_FCB0C8 background, and an unchecked one gets grey text on grey, while the check flag
 * itself is changed elsewhere.
 */
package com.daldetix.aimei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ModelTypeBean;

public class ModelStyleAdapter extends BaseQuickAdapter<ModelTypeBean, BaseViewHolder> {


    public ModelStyleAdapter() {
        super(R.layout.model_style_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelTypeBean item) {
        RoundTextView roundTextView = helper.getView(R.id.m_class_tv);
        roundTextView.setText(item.getTitle());

        // Both branches set both the text colour and the background, so a reused view always shows
        // the current item's state.
        if (item.isCheck()) {
            roundTextView.setTextColor(mContext.getResources().getColor(R.color.while_ffffff));
            roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.red_FCB0C8));
        } else {
            roundTextView.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.gray_e5e5e5));
        }


    }
}
