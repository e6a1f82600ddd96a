/*
 * Binds one quotation row per offer: the two category titles joined by a dash, then the baseline
 * and price, each followed by a unit chosen from the offer type.
 */
package com.daldetix.aimei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ReviewBean;

/**
 *  获取我的作品报价单
 */

public class WorkQuotationAdapter extends BaseQuickAdapter<ReviewBean.ModelSetOfferJobBean, BaseViewHolder> {

    public WorkQuotationAdapter() {
        super(R.layout.work_quotation_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewBean.ModelSetOfferJobBean item) {
        helper.setText(R.id.m_work_type_title, item.getCtitle() + "-" + item.getBtitle());
        String type = "";
        // Type 1 is per hour, 2 per piece, and any other value per session; e.g. baseline 2 with
        // type 1 shows "2时", and the same unit is also appended to the price.
        switch (item.getType()){
            case 1:
                type = "时";
                break;
            case 2:
                type = "件";
                break;
                default:type = "场";
        }
        helper.setText(R.id.m_time, item.getBaseline() + type);
        helper.setText(R.id.m_price, item.getMoney() + type);
    }
}
