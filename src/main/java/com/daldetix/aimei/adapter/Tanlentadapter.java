/*
 * Lists talent users as ranked rows, each with avatar, rank number, name, city with fan count, and
 * a follow button whose label follows the follow flag. Button taps go to the child-click listener.
 */
package com.daldetix.aimei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.TalentDataBean;
import com.daldetix.aimei.utils.ImgLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class Tanlentadapter extends BaseQuickAdapter<TalentDataBean.DataBean, BaseViewHolder> {


    public Tanlentadapter() {
        super(R.layout.view_talent_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalentDataBean.DataBean item) {
        CircleImageView mHeard = helper.getView(R.id.m_heard);
        ImgLoader.displayAvatar(mContext, item.getAvatar(), mHeard);
        // The integer sum is computed before the string concatenation, so position 0 shows "4" and
        // position 1 shows "5".
        helper.setText(R.id.m_number_tv, helper.getPosition() + 4 + "");
        helper.setText(R.id.m_user_name_tv, item.getUser_nicename());
        helper.setText(R.id.m_city_tv, item.getWorking_city() + " | 粉丝:" + item.getFans());
        RoundTextView mFollowBtn = helper.getView(R.id.m_follow_btn);
        // A follow value of 0 shows the follow label; any other value shows the already-followed
        // label.
        if (item.getFollow() == 0) {
            mFollowBtn.setText("关注");
        } else {
            mFollowBtn.setText("已关注");
        }
        helper.addOnClickListener(R.id.m_follow_btn);


    }
}
