/*
 * Binds each detail record into one list row: its action text, its coin total with a sign, and a
 * date. convert fills the row through the view holder and passes the raw millisecond time string
 * to getTime for formatting.
 */
package com.daldetix.aimei.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.DetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailedAdapter extends BaseQuickAdapter<DetailBean.DataBean, BaseViewHolder> {

    public DetailedAdapter() {
        super(R.layout.view_detailed_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailBean.DataBean item) {


        helper.setText(R.id.m_action_tv, item.getAction());

        // Type 0 puts a minus sign before the total and type 1 a plus sign; any other type sets no
        // text on the total view.
        switch (item.getType()) {

            case 0:
                helper.setText(R.id.m_totalcoin_tv, "-" + item.getTotalcoin());
                break;
            case 1:
                helper.setText(R.id.m_totalcoin_tv, "+" + item.getTotalcoin());
                break;
        }
        helper.setText(R.id.m_add_time_tv, getTime(item.getAddtime()));
    }

    private String getTime(String time) {
        // Long.valueOf throws NumberFormatException if the string is not a whole number. The date
        // is formatted in the default time zone, so "0" gives 1970-01-01 when that zone is UTC.
        Date date = new Date(Long.valueOf(time));//将毫秒值时间转换成时间类型
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//通过时间格式化工具将时间格式化
        String after_time = sdf.format(date);//将时间进行格式化
        return after_time;
    }

}
