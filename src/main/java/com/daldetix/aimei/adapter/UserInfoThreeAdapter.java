/*
 * Binds album entries into cards showing title, price with a coin suffix, formatted date, image
 * count, purchase count and a thumbnail loaded through ImgLoader. The date text is produced by
 * getTime from the item's addtime string.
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

public class UserInfoThreeAdapter extends BaseQuickAdapter<UserWorkBean.DataBean, BaseViewHolder> {

    /**
     * Holds the listener passed to setOnImageClick.
     */
    public OnImageClick onImageClick;

    public UserInfoThreeAdapter() {
        super(R.layout.view_album_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWorkBean.DataBean item) {
        //标题
        helper.setText(R.id.m_title_tv, item.getTitle());
        //价额
        helper.setText(R.id.m_money_tv, item.getCoin() + "币");
        //时间
        if (item.getAddtime() != null) {
            // The date is set only when addtime is non-null; otherwise the recycled view keeps
            // whatever text it showed before.
            helper.setText(R.id.m_time_tv, getTime(item.getAddtime()));
        }
        //图片总数
        helper.setText(R.id.m_image_count_tv, item.getCount());
        //已购数量
        helper.setText(R.id.m_buy_count_tv, item.getBuy_count());
        //图片区域
        ImageView m_image = helper.getView(R.id.img_icon);
        ImgLoader.display(mContext, item.getThumb(), m_image);


    }


    /**
     * Parses the string as milliseconds since the epoch and formats it as yyyy-MM-dd in the
     * device's default time zone; a non-numeric string makes Long.valueOf throw
     * NumberFormatException.
     */
    private String getTime(String time) {
        String re_StrTime = null;
        Date date = new Date(Long.valueOf(time));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        re_StrTime = sdf.format(date);
        return re_StrTime;
    }

    public interface OnImageClick {
        void onImageClick(int positon, int adapterPosition, View view);
    }

    public void setOnImageClick(OnImageClick onImageClick) {
        this.onImageClick = onImageClick;
    }
}
