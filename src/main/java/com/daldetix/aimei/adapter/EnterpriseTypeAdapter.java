/*
 * Binds selectable type entries into rows. Each entry's check flag decides both whether the marker
 * shows and what color the title takes, so the selection state lives in the items, and rebinding a
 * row shows a changed flag.
 */
package com.daldetix.aimei.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ModelTypeBean;

public class EnterpriseTypeAdapter extends BaseQuickAdapter<ModelTypeBean, BaseViewHolder> {


    public EnterpriseTypeAdapter() {
        super(R.layout.view_enterprise_type_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelTypeBean item) {

        TextView tvTitle = helper.getView(R.id.m_title_tv);
        TextView tvCheck = helper.getView(R.id.m_check_text);

        tvTitle.setText(item.getTitle());

        if (item.isCheck()) {
            tvCheck.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.red_fb7ba3));

        } else {
            // GONE rather than INVISIBLE, so the marker takes no space in an unchecked row.
            tvCheck.setVisibility(View.GONE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.back_333333));
        }


    }

}
