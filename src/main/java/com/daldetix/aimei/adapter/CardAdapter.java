/*
 * Lists payout accounts, each with a radio image for its selected state, the account text, an icon
 * for its type and a delete icon whose taps reach the adapter's child-click listener.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.CardBean;

public class CardAdapter  extends BaseQuickAdapter<CardBean, BaseViewHolder> {
    public CardAdapter() {
        super(R.layout.view_card_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        ImageView checkImg=helper.getView(R.id.m_check_img);
        // Only mirrors the item's check flag; keeping a single account checked is up to whoever
        // sets the flags.
        if (item.isCheck()){
            checkImg.setImageResource(R.mipmap.icon_cash_radio_1);
        }else {
            checkImg.setImageResource(R.mipmap.icon_cash_radio_0);
        }
        helper.setText(R.id.m_cash_name,item.getAccount());
        ImageView typeImg=helper.getView(R.id.m_cash_type);
        switch (item.getType()){
            case 1://支付宝
                typeImg.setImageResource(R.mipmap.icon_cash_ali);
                break;
            case 2://微信
                typeImg.setImageResource(R.mipmap.icon_cash_wx);
                break;
            // Any type other than 1 or 2 falls here, including 0.
            default://银行卡
                typeImg.setImageResource(R.mipmap.icon_cash_bank);
                break;
        }
        helper.addOnClickListener(R.id.m_delete);
    }
}
