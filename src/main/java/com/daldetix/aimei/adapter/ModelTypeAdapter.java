/*
 * Shows a ModelTypeBean as a plain text row whose text colour alone marks whether it is checked;
 * no background is changed.
 */
package com.daldetix.aimei.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ModelTypeBean;

/**
 * 模特类型adapter
 */
public class ModelTypeAdapter extends BaseQuickAdapter<ModelTypeBean, BaseViewHolder> {


    public ModelTypeAdapter() {
        super(R.layout.model_type_item, null);
    }

    /**
     * Colours are resolved through getResources().getColor, so setTextColor receives colour values
     * rather than resource ids.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, ModelTypeBean item) {
        TextView mMTextTv = helper.getView(R.id.m_model_type_tv);

        if (item.isCheck()) {
            mMTextTv.setTextColor(mContext.getResources().getColor(R.color.red_fb7ba3));
        } else {
            mMTextTv.setTextColor(mContext.getResources().getColor(R.color.back_333333));
        }

        mMTextTv.setText(item.getTitle()); // 设置模特类型

    }
}
