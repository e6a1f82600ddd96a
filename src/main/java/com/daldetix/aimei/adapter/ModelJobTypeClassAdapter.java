package com.daldetix.aimei.adapter;

import android.content.res.ColorStateList;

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

        // The unchecked state restores the colors the view had from its layout, so a recycled view
        // does not keep the red styling from an earlier checked item.
        Object[] defaults = (Object[]) m_child_title.getTag(R.id.m_child_title);
        if (defaults == null) {
            defaults = new Object[]{m_child_title.getTextColors(), m_child_title.getDelegate().getStrokeColor()};
            m_child_title.setTag(R.id.m_child_title, defaults);
        }
        if (item.isClildCheck()){
            m_child_title.setTextColor(mContext.getResources().getColor(R.color.red_fb7ba3));
            m_child_title.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.red_fb7ba3));
        } else {
            m_child_title.setTextColor((ColorStateList) defaults[0]);
            m_child_title.getDelegate().setStrokeColor((Integer) defaults[1]);
        }

        m_child_title.setText(item.getTitle());
    }




}
