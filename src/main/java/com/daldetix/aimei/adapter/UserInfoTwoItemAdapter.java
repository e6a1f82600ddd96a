/*
 * Binds one profile field as a label and value pair, used by UserInfoTwoAdapter for its basic,
 * personal and work-history sections.
 */
package com.daldetix.aimei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserInfoTwoBean;

public class UserInfoTwoItemAdapter extends BaseQuickAdapter<UserInfoTwoBean.UserInfoBean, BaseViewHolder> {
    public UserInfoTwoItemAdapter() {
        super(R.layout.view_user_info_child_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoTwoBean.UserInfoBean item) {
        // A colon is appended to the label, so a title of Height shows as Height:.
        helper.setText(R.id.m_title, item.getTitle()+":");
        helper.setText(R.id.m_count, item.getCount());
    }
}
