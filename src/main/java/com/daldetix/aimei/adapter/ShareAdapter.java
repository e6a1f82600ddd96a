/*
 * Binds each ShareBean to a background image loaded through ImgLoader and a title text.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ShareBean;
import com.daldetix.aimei.utils.ImgLoader;

public class ShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {


    public ShareAdapter() {
        super(R.layout.view_share_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        ImageView mImgBg = helper.getView(R.id.m_img_bg);
        ImgLoader.display(mContext, item.getImg(), mImgBg);
        helper.setText(R.id.m_title_tv, item.getTitle());

    }
}
