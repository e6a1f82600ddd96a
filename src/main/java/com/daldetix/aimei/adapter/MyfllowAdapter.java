/*
 * Fills each followed-user row with avatar, nickname and fan count, and reports taps on the follow
 * button through the child-click listener.
 */
package com.daldetix.aimei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.MyfllowBean;
import com.daldetix.aimei.utils.ImgLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyfllowAdapter extends BaseQuickAdapter<MyfllowBean, BaseViewHolder> {

    public MyfllowAdapter() {
        super(R.layout.view_my_fllow_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyfllowBean item) {

        CircleImageView mHeraldImg = helper.getView(R.id.m_herad_img);
        ImgLoader.displayHeard(mContext, item.getAvatar(), mHeraldImg);
        helper.setText(R.id.m_user_name_tv, item.getUser_nicename());
        helper.setText(R.id.m_fans_tv, "粉丝:" + item.getFans());
        // Registering the button lets the host's item-child click listener handle follow taps with
        // the row position.
        helper.addOnClickListener(R.id.m_follow_btn);


    }
}
