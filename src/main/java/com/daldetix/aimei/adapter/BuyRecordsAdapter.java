/*
 * Shows purchase records in the same row layout as AlbumAdapter, relabeling the time caption as
 * purchase time and registering no delete icon clicks.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.utils.ImgLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BuyRecordsAdapter  extends BaseQuickAdapter<UserWorkBean.DataBean, BaseViewHolder> {

    public BuyRecordsAdapter() {
        super(R.layout.view_album_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWorkBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.img_icon);
        ImgLoader.display(mContext, item.getThumb(), imageView);
        helper.setText(R.id.m_title_tv, item.getTitle());
        helper.setText(R.id.m_time_title, "购买时间");
        helper.setText(R.id.m_money_tv, item.getCoin() + "币");
        helper.setText(R.id.m_time_tv, getTime(item.getAddtime()));
        // Appending "" makes setText take text rather than a resource id.
        helper.setText(R.id.m_buy_count_tv, item.getBuy_count() + "");
        helper.setText(R.id.m_image_count_tv, item.getImage_count());
    }

    private String getTime(String addtime) {
        // addtime is read as milliseconds since the epoch and formatted in the default time zone
        // with a trailing space; non-numeric text throws NumberFormatException.
        Date date = new Date(Long.valueOf(addtime));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
        return format.format(date);
    }
}
