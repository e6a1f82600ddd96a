package com.daldetix.aimei.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.WorkTypeBean;

/**
 * Child job type tag. Checked children are drawn in red text with a red stroke.
 */
public class ModelJobTypeClassAdapter extends BaseQuickAdapter<WorkTypeBean.ChildrenBean,BaseViewHolder> {

    public ModelJobTypeClassAdapter() {
        super(R.layout.model_job_type_class_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkTypeBean.ChildrenBean item) {

        RoundTextView m_child_title = helper.getView(R.id.m_child_title);

        // The unchecked state restores the layout's text color and no stroke, so a recycled view
        // does not keep the red styling from an earlier checked item.
        if (item.isClildCheck()){
            m_child_title.setTextColor(mContext.getResources().getColor(R.color.red_fb7ba3));
            m_child_title.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.red_fb7ba3));
        } else {
            m_child_title.setTextColor(mContext.getResources().getColor(R.color.back_333333));
            m_child_title.getDelegate().setStrokeColor(Color.TRANSPARENT);
        }

        m_child_title.setText(item.getTitle());
    }




}
