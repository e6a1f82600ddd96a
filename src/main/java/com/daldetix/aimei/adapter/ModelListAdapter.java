/*
 * Binds one model's card: avatar, name, city with fan count, height and weight, and turnover. It
 * also fills two nested lists. Offer jobs go into a vertical list through ModelSetOfferJobAdapter.
 * Style entries are reduced to their titles and shown as wrapping flexbox items through
 * ModelFlexboxAdapter. Both nested layout managers and adapters are created anew on every bind, so
 * a recycled row always shows the current item's lists.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ModelListBean;
import com.daldetix.aimei.utils.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class ModelListAdapter extends BaseQuickAdapter<ModelListBean.DataBean, BaseViewHolder> {

    public ModelListAdapter() {
        super(R.layout.model_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelListBean.DataBean item) {
        ImageView m_heard = helper.getView(R.id.m_heard);
        ImgLoader.display(mContext, item.getAvatar(), m_heard);
        helper.setText(R.id.m_user_name_tv, item.getUser_nicename());
        // Joins the city and the fan count with four spaces, e.g. "City    粉丝:12".
        helper.setText(R.id.m_city_and_fans_tv, item.getWorking_city() + "    粉丝:" + item.getFans());
        // Joins height and weight with a slash after the label, e.g. "身高/体重：170/50".
        helper.setText(R.id.m_cm_and_kg_tv, "身高/体重：" + item.getCm() + "/" + item.getKg());
        helper.setText(R.id.m_turnover_tv, item.getTurnover());

        RecyclerView m_model_setofferJob_recy = helper.getView(R.id.m_model_setofferJob_recy);
        // Each bind replaces the previous layout manager and adapter on this recycled view.
        m_model_setofferJob_recy.setLayoutManager(new LinearLayoutManager(mContext));
        ModelSetOfferJobAdapter modelSetOfferJobAdapter = new ModelSetOfferJobAdapter(0);
        m_model_setofferJob_recy.setAdapter(modelSetOfferJobAdapter);
        modelSetOfferJobAdapter.setNewData(item.getModelSetOfferJob());

        RecyclerView m_flexbox_recy = helper.getView(R.id.m_flexbox_recy);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        m_flexbox_recy.setLayoutManager(flexboxLayoutManager);
        ModelFlexboxAdapter modelFlexboxAdapter = new ModelFlexboxAdapter();
        m_flexbox_recy.setAdapter(modelFlexboxAdapter);
        // size() is called on this list, so getModelSetStyle must not return null.
        List<ModelListBean.DataBean.ModelSetStyleBean> modelSetStyle = item.getModelSetStyle();
        List<String> datas = new ArrayList<>();
        // Keeps only each style's title, because ModelFlexboxAdapter binds plain strings.
        for (int i = 0; i < modelSetStyle.size(); i++) {
            datas.add(modelSetStyle.get(i).getTitle());
        }
        modelFlexboxAdapter.setNewData(datas);

    }
}
