/*
 * Binds each work entry to a thumbnail, a title and a count, plus a nested one-line flexbox list
 * that shows at most three style tags. A new layout manager and tag adapter are built on every
 * bind.
 */
package com.daldetix.aimei.adapter;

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
import com.daldetix.aimei.bean.MoreWorkListBean;
import com.daldetix.aimei.utils.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class MoreWorkAdapter extends BaseQuickAdapter<MoreWorkListBean.DataBean, BaseViewHolder> {


    /**
     * Overwritten on each bind, so it refers only to the tag adapter of the row bound last.
     */
    private ModelFlexboxAdapter modelFlexboxAdapter;

    public MoreWorkAdapter() {
        super(R.layout.view_more_work_item, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, MoreWorkListBean.DataBean item) {
        ImageView img = helper.getView(R.id.thumb);
        ImgLoader.display(mContext, item.getThumb(), img);
        helper.setText(R.id.m_title_tv, item.getTitle());
        // Appending an empty string makes a String, so the count is shown as text instead of being
        // taken as a string resource id.
        helper.setText(R.id.m_number_tv, item.getCount() + "");
        // NOWRAP with a single line keeps the tags in one left-aligned row, stretched to the row
        // height.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexWrap(FlexWrap.NOWRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setMaxLine(1);

        RecyclerView mWorkRecy = helper.getView(R.id.m_work_style);
        mWorkRecy.setLayoutManager(manager);
        modelFlexboxAdapter = new ModelFlexboxAdapter();
        mWorkRecy.setAdapter(modelFlexboxAdapter);

        List<MoreWorkListBean.DataBean.ModelSetStyleBean> modelSetStyle = item.getModelSetStyle();

        List<String> mTextList = new ArrayList<>();

        // Takes at most the first three titles: five styles give three tags, one gives one, and an
        // empty list gives none, which still resets the nested list through setNewData.
        if (modelSetStyle.size() > 0) {
            mTextList.add(modelSetStyle.get(0).getTitle());
        }
        if (modelSetStyle.size() > 1) {
            mTextList.add(modelSetStyle.get(1).getTitle());
        }
        if (modelSetStyle.size() > 2) {
            mTextList.add(modelSetStyle.get(2).getTitle());
        }


        modelFlexboxAdapter.setNewData(mTextList);


    }
}
