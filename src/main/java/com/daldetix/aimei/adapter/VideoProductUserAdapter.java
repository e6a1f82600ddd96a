/*
 * Binds product-user rows using the same video_item layout that UserInfoOneAdapter inflates for
 * video posts, and exposes taps on the row background through the base adapter's child-click
 * listener.
 */
package com.daldetix.aimei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ProductUserListBean;

public class VideoProductUserAdapter extends BaseQuickAdapter<ProductUserListBean.RowsBean, BaseViewHolder> {
    public VideoProductUserAdapter() {
        super(R.layout.video_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductUserListBean.RowsBean item) {
        item.getUserProduction().getProductionInfoList();
        // The screen receives these taps via its item-child-click listener, keyed by the
        // m_background id.
        helper.addOnClickListener(R.id.m_background);
    }
}
