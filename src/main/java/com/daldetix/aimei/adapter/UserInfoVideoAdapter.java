/*
 * Shows a user's videos as thumbnail tiles captioned with their like count, loading the thumbnail
 * through ImgLoader.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.utils.ImgLoader;

public class UserInfoVideoAdapter extends BaseQuickAdapter<UserWorkBean.DataBean, BaseViewHolder> {
    /**
     * Filled by setUserInfo; convert reads neither value.
     */
    private String avatar;
    private String name;

    public void setUserInfo(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }

    public UserInfoVideoAdapter() {
        super(R.layout.my_voide_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWorkBean.DataBean item) {
        ImageView m_void_img = helper.getView(R.id.m_void_img);
        ImgLoader.display(mContext,item.getThumb(),m_void_img);
        // The like count is turned into text and followed by a space and the label, so 12 likes
        // reads 12 喜欢.
        helper.setText(R.id.m_number,item.getLikes()+" 喜欢");
    }
}
