/*
 * Shows bought videos as a list of thumbnails, loading each item's thumb image into the row's
 * image view; it sets no text and no click handlers of its own.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.BuyRecordBean;
import com.daldetix.aimei.utils.ImgLoader;

public class BuyRecordsVideoAdapter extends BaseQuickAdapter<BuyRecordBean.DataBean, BaseViewHolder> {

    public BuyRecordsVideoAdapter() {
        super(R.layout.my_voide_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyRecordBean.DataBean dataBean) {
        ImageView imageView = helper.getView(R.id.m_void_img);
        ImgLoader.display(mContext,dataBean.getThumb(),imageView);
    }
}
