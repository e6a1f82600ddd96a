/*
 * Binds each home list entry into a grid cell: a round image loaded from the entry's thumb address
 * and the entry's name. HomeAdapter places these cells in a four-column grid and handles their
 * clicks.
 */
package com.daldetix.aimei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.HomeDataBean;
import com.daldetix.aimei.utils.ImgLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeImageAdapter extends BaseQuickAdapter<HomeDataBean.ListBean, BaseViewHolder> {

    public HomeImageAdapter() {
        super(R.layout.home_image_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.ListBean item) {

        CircleImageView imageView = helper.getView(R.id.m_img);
        ImgLoader.displayAvatar(mContext, item.getThumb(), imageView);

        helper.setText(R.id.m_title, item.getName());
    }
}
