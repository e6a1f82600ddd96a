/*
 * Shows coin packages as tiles with coin amount and price, whose background marks the checked one.
 */
package com.daldetix.aimei.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.PayResultBean;

public class CoinResultAdapter  extends BaseQuickAdapter<PayResultBean, BaseViewHolder> {
    public CoinResultAdapter() {
        super(R.layout.view_pay_result_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayResultBean item) {
        TextView coin= helper.getView(R.id.m_coin_tv);
        TextView money= helper.getView(R.id.m_money_tv);
        coin.setText(item.getCoin());
        money.setText(item.getMoney());
        RelativeLayout checkBg=helper.getView(R.id.m_coin_bg);
        // The adapter never changes the check flag; the caller sets it and refreshes rows to move
        // the highlight.
        if (item.isCheck()){
            checkBg.setBackgroundResource(R.drawable.icon_check);
        }else {
            checkBg.setBackgroundResource(R.drawable.icon_uncheck);
        }
    }
}
