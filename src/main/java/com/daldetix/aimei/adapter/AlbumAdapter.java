/*
 * Lists a user's works with thumbnail, title, coin price, date, buy count and image count. The
 * type passed in decides whether each row shows a delete icon, whose taps go to the adapter's
 * child-click listener.
 */
package com.daldetix.aimei.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.utils.ImgLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumAdapter extends BaseQuickAdapter<UserWorkBean.DataBean, BaseViewHolder> {
    /**
     * 0 hides the delete icon; any other value shows it.
     */
    private int type;

    public AlbumAdapter(int type) {
        super(R.layout.view_album_item, null);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWorkBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.img_icon);
        ImgLoader.display(mContext, item.getThumb(), imageView);
        helper.setText(R.id.m_title_tv, item.getTitle());
        helper.setText(R.id.m_money_tv, item.getCoin() + "币");
        helper.setText(R.id.m_time_tv, getTime(item.getAddtime()));
        // Appending "" sends text rather than an int, which setText would treat as a string
        // resource id.
        helper.setText(R.id.m_buy_count_tv, item.getBuy_count() + "");
        helper.setText(R.id.m_image_count_tv, item.getImage_count());
        ImageView buy_del = helper.getView(R.id.m_delete);
        if (type == 0) {
            buy_del.setVisibility(View.GONE);
        } else {
            buy_del.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.m_delete);
    }

    private String getTime(String addtime) {
        // addtime must be numeric text and is read as milliseconds since the epoch; other text
        // throws NumberFormatException. The date uses the device's default time zone and keeps a
        // trailing space, e.g. 0 gives "1970-01-01 " in UTC.
        Date date = new Date(Long.valueOf(addtime));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
        return format.format(date);
    }
}
