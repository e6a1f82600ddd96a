/*
 * Binds each entry into a list row made of text fields, a sex label, a start-to-end date range and
 * a wrapping row of tag titles. The type passed to the constructor decides whether the delete icon
 * is shown. A tap on that icon goes to the owner through the adapter's child-click callback. Each
 * bind builds a new Flexbox layout manager and a new ModelFlexboxAdapter for the nested tag list.
 */
package com.daldetix.aimei.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.EnterHomeDataBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EnterHomeListAdapter extends BaseQuickAdapter<EnterHomeDataBean.DataBean, BaseViewHolder> {

    /**
     * Set once in the constructor; only the value 0 makes the delete icon visible.
     */
    private int type;

    public EnterHomeListAdapter(int type) {
        super(R.layout.view_enterhome_list_item, null);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterHomeDataBean.DataBean item) {

        ImageView delete = helper.getView(R.id.m_delete);


        // Only type 0 has a case. Since the type never changes, other types keep the icon
        // visibility that the layout sets.
        switch (type) {
            case 0:
                delete.setVisibility(View.VISIBLE);
                break;
        }

        helper.setText(R.id.enter_name_tv, item.getTitle());
        helper.setText(R.id.m_address_tv, item.getAddress());
        helper.setText(R.id.m_number_tv, item.getNum());
        helper.setText(R.id.m_money_tv, item.getMoney() + "/" + "人");
        helper.setText(R.id.m_witerTime_tv, "时长:" + item.getDuration());
        helper.setText(R.id.m_phone_tv, item.getPhone());
        // Both times are millisecond strings passed through getTime. With a UTC default zone, a
        // start of 0 and an end of 86400000 show as 1970-01-01至1970-01-02.
        helper.setText(R.id.m_deadline_tv, getTime(item.getStarttime()) + "至" + getTime(item.getEndtime()));

        // Values 1 and 2 each pick their own fixed label; 0, negative numbers and any other value
        // fall through to the default label.
        switch (item.getSex()) {

            case 1:
                helper.setText(R.id.m_sex_tv, "男");
                break;
            case 2:
                helper.setText(R.id.m_sex_tv, "女");
                break;
            default:
                helper.setText(R.id.m_sex_tv, "不限");
                break;
        }

        RecyclerView recyclerView = helper.getView(R.id.m_enterprise_type_recy);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        // 方向 -- 主轴为水平方向，起点在左端
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // 流式布局 -- 超出一行换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        // 各种内容的排列方式
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

        recyclerView.setLayoutManager(flexboxLayoutManager);

        ModelFlexboxAdapter modelFlexboxAdapter = new ModelFlexboxAdapter();
        recyclerView.setAdapter(modelFlexboxAdapter);

        // getPidtitle must not return null, because size() is called on it; an empty list gives
        // the tag adapter no items.
        List<EnterHomeDataBean.DataBean.PidtitleBean> data = item.getPidtitle();
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            strings.add(data.get(i).getTitle());
        }
        modelFlexboxAdapter.setNewData(strings);

        // Registers the delete icon for the adapter's item-child click callback, so a tap on it
        // reaches the listener set through setOnItemChildClickListener.
        helper.addOnClickListener(R.id.m_delete);
    }

    private String getTime(String time) {
        Date date = new Date(Long.valueOf(time));//将毫秒值时间转换成时间类型
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//通过时间格式化工具将时间格式化
        String after_time = sdf.format(date);//将时间进行格式化
        return after_time;
    }
}
