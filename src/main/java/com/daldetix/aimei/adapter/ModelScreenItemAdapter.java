/*
 * Draws one ModelTypeBean as a rounded chip showing its title, coloured by its check flag; it
 * serves as the nested grid adapter in ModelScreenAdapter, whose click handlers flip the flag and
 * notify, which brings the chip back through convert to be recoloured.
 */
package com.daldetix.aimei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ModelTypeBean;

public class ModelScreenItemAdapter extends BaseQuickAdapter<ModelTypeBean, BaseViewHolder> {


    public ModelScreenItemAdapter() {
        super(R.layout.model_screen_class_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelTypeBean item) {
        RoundTextView mTextClass = helper.getView(R.id.m_class_tv);
        mTextClass.setText(item.getTitle());
        // Both branches set the text colour and the background together, so a recycled chip never
        // keeps the colours of the item it showed before.
        if (item.isCheck()) {
            mTextClass.setTextColor(mContext.getResources().getColor(R.color.red_fb7ba3));
            mTextClass.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.red_FCB0C8));
        } else {
            mTextClass.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            mTextClass.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.gray_e5e5e5));
        }


    }
}
