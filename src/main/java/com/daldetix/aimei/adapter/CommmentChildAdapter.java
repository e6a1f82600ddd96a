/*
 * Shows reply rows with the author's name, an "@name:" prefix naming who was answered, the text, a
 * relative time and a badge when the reply's author is toUid.
 */
package com.daldetix.aimei.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.CommentsChildBean;
import com.daldetix.aimei.utils.TimesUtils;

public class CommmentChildAdapter extends BaseQuickAdapter<CommentsChildBean.DataBean, BaseViewHolder> {
    private String toUid;
    public CommmentChildAdapter() {
        super(R.layout.view_comments_child_item, null);

    }
    /**
     * Must be set before rows bind for the badge to show; null keeps it hidden.
     */
    public void setToUid( String toUid) {
        this.toUid=toUid;
    }

    @Override
    protected void convert(BaseViewHolder helper,  CommentsChildBean.DataBean dataBean) {
        RoundTextView isUid = helper.getView(R.id.m_isUid_tv);
        if (toUid!=null&&dataBean.getUid().equals(toUid)){
            isUid.setVisibility(View.VISIBLE);
        }else {
            isUid.setVisibility(View.GONE);
        }
        helper.setText(R.id.m_name,dataBean.getBuser_nicename());
        // String concatenation turns a null name into "@null:".
        helper.setText(R.id.m_cuser_name,"@"+dataBean.getCuser_nicename()+":");
        helper.setText(R.id.m_count_tv,dataBean.getContent());
        // addtime must be numeric text, else NumberFormatException.
        helper.setText(R.id.m_addTime_tv,TimesUtils.getTimeAgo(Long.valueOf(dataBean.getAddtime())));

    }
}
