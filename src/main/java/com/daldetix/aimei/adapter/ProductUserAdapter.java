/*
 * Builds user cards with a Glide-loaded avatar, the same fixed background image for every row, the
 * nickname, and a line joining city, role label and fan count. Background taps are reported as
 * child clicks.
 */
package com.daldetix.aimei.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ProductUserListBean;
import com.daldetix.aimei.view.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProductUserAdapter extends BaseQuickAdapter<ProductUserListBean.RowsBean, BaseViewHolder> {


    public ProductUserAdapter() {
        super(R.layout.home_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductUserListBean.RowsBean item) {
        CircleImageView mCircleImageView = helper.getView(R.id.m_circleimage);

        // Expects getUserInfo() and getUser() to be non-null for every row, since both are
        // dereferenced while binding.
        Glide.with(mContext).load(item.getUserInfo().getUserAvatar()).into(mCircleImageView);
        RoundImageView mBackground = helper.getView(R.id.m_background);
        Glide.with(mContext).load("http://images.example/90/background.jpg").into(mBackground);

        // The empty-string concatenation turns a null nickname into the text "null" instead of
        // passing null.
        helper.setText(R.id.m_name, item.getUser().getNickName() + "");
        helper.setText(R.id.m_word, item.getUserInfo().getUserCity() + " | 模特 | " + "粉丝:" + item.getUserInfo().getFansCount());
        helper.addOnClickListener(R.id.m_background);

    }
}
