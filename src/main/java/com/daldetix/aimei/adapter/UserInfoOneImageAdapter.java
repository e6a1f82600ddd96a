/*
 * Binds each image of an image post to one ImageView by loading its href through ImgLoader;
 * UserInfoOneAdapter creates one of these per image post and supplies the post's children list.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.utils.ImgLoader;

public class UserInfoOneImageAdapter extends BaseQuickAdapter<UserWorkBean.DataBean.ChildrenBean, BaseViewHolder> {
    public UserInfoOneImageAdapter(){
        super(R.layout.usetinfo_img_one_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWorkBean.DataBean.ChildrenBean item) {
          ImageView m_image = helper.getView(R.id.m_image);
        // Only the href is used, so the item's other fields have no effect on the cell.
        ImgLoader.display(mContext,item.getHref(),m_image);
    }
}
