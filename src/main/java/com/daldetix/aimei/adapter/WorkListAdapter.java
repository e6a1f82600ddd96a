/*
 * Binds one row of the user's works: a thumbnail loaded through ImgLoader, the item's count text
 * as the title, and a running number label.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.WorkListBean;
import com.daldetix.aimei.utils.ImgLoader;

/**
 *  我的作品
 */

public class WorkListAdapter extends BaseQuickAdapter<WorkListBean.DataBean, BaseViewHolder> {

    public WorkListAdapter() {
        super(R.layout.view_work_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkListBean.DataBean item) {
        ImageView imgView = helper.getView(R.id.m_thumb);
        ImgLoader.display(mContext, item.getThumb(), imgView);
        helper.setText(R.id.m_title_tv, item.getCount());
        // Adapter position is zero-based, so adding 1 makes the first row read "NO 1".
        helper.setText(R.id.m_number_tv, "NO "+ (helper.getAdapterPosition() + 1));
    }
}
