/*
 * Binds user avatars into circular images with Glide, using a placeholder until each image loads.
 * Only the first five positions load an avatar.
 */
package com.daldetix.aimei.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserWorkBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveUserAdapter extends BaseQuickAdapter<UserWorkBean.DataBean.ChildrensBean, BaseViewHolder> {
    public LiveUserAdapter() {
        super(R.layout.view_liveuser_item,null);
    }
    @Override
    protected void convert(BaseViewHolder helper, UserWorkBean.DataBean.ChildrensBean item) {
        // Rows at position 5 and beyond skip loading, so their image views keep whatever they
        // already showed.
        if (helper.getPosition()<5){
            CircleImageView m_user_heard = helper.getView(R.id.m_user_heard);
            ((RequestBuilder) Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.user_icon)).into(m_user_heard);
        }
    }
}
