/*
 * Shows one withdrawal record per row: an icon chosen by the payout channel type, the account, the
 * application date built from a millisecond timestamp, and the review status as text.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.WithMoneyBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  提现记录
 */

public class WithRecordAdapter extends BaseQuickAdapter<WithMoneyBean.DataBean, BaseViewHolder> {

    public WithRecordAdapter() {
        super(R.layout.view_with_record_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithMoneyBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.m_img_type);
        // Types 1 and 2 each have their own icon; every other type falls back to the bank icon.
        switch (item.getType()) {
            case 1:
                imageView.setImageResource(R.mipmap.icon_cash_ali);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.icon_cash_wx);
                break;
            default:
                imageView.setImageResource(R.mipmap.icon_cash_bank);
                break;
        }
        helper.setText(R.id.m_with_name, item.getAccount());
        helper.setText(R.id.m_add_time_tv, "申请时间：" + getTime(item.getAddtime()));
        TextView tvtatus = helper.getView(R.id.m_status_tv);
        // Status 0, 1 and 2 map to pending, approved and rejected; there is no default, so any
        // other value leaves the text the recycled view last held.
        switch (item.getStatus()) {
            case 0:
                tvtatus.setText("审核中");
                break;
            case 1:
                tvtatus.setText("审核通过");
                break;
            case 2:
                tvtatus.setText("审核拒绝");
                break;
        }
    }

    /**
     * Parses milliseconds since the epoch and formats them as yyyy-MM-dd in the device's default
     * time zone, e.g. "0" gives 1970-01-01 under UTC; a non-numeric string throws
     * NumberFormatException.
     */
    private String getTime(String time) {
        Date date = new Date(Long.valueOf(time)); // time为 ms 精确到毫秒的字符串
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str = formatter.format(date);
        return str;
    }
}
