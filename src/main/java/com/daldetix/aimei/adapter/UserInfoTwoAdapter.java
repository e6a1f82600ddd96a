/*
 * Renders profile sections, each row holding a heading and a nested list whose layout and adapter
 * are chosen by matching the heading text. Basic, personal and work-history sections reuse
 * UserInfoTwoItemAdapter with 2 columns, 3 columns or a single column; the quotation section uses
 * WorkQuotationAdapter, and the service section lays out tag titles with a wrapping flexbox.
 * Because the branch depends on exact title strings, renaming a section title changes which layout
 * it gets.
 */
package com.daldetix.aimei.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.bean.UserInfoTwoBean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoTwoAdapter extends BaseQuickAdapter<UserInfoTwoBean, BaseViewHolder> {
    /**
     * These fields point at the child adapter created by the most recent bind only; each convert
     * replaces them, so earlier rows' adapters are not tracked here.
     */
    private UserInfoTwoItemAdapter userInfoTwoItemAdapter;
    private WorkQuotationAdapter workQuotationAdapter;
    private ModelFlexboxAdapter modelFlexboxAdapter;

    public UserInfoTwoAdapter() {
        super(R.layout.view_user_info_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoTwoBean item) {
        //标题
        helper.setText(R.id.m_title, item.getTitle());
        //列表
        RecyclerView m_user_info_recy = helper.getView(R.id.m_user_info_recy);
        // Disabling nested scrolling lets the outer list scroll while the inner list sizes to its
        // content.
        m_user_info_recy.setNestedScrollingEnabled(false);
        String title = item.getTitle();

        // A title that matches no case leaves the inner list with the manager and adapter of
        // whatever row last used this recycled holder.
        switch (title) {
            case "基础资料"://左右排列
                // Two columns give label and value pairs side by side; for example six entries
                // fill three rows.
                m_user_info_recy.setLayoutManager(new GridLayoutManager(mContext, 2));
                userInfoTwoItemAdapter = new UserInfoTwoItemAdapter();
                m_user_info_recy.setAdapter(userInfoTwoItemAdapter);
                userInfoTwoItemAdapter.setNewData(item.getUserInfoBeans());
                break;
            case "个人信息":
                // Three columns; seven entries would fill two full rows and one cell of a third.
                m_user_info_recy.setLayoutManager(new GridLayoutManager(mContext, 3));
                userInfoTwoItemAdapter = new UserInfoTwoItemAdapter();
                m_user_info_recy.setAdapter(userInfoTwoItemAdapter);
                userInfoTwoItemAdapter.setNewData(item.getUserInfoBeans());
                break;
            case "工作经历":
                m_user_info_recy.setLayoutManager(new LinearLayoutManager(mContext));
                userInfoTwoItemAdapter = new UserInfoTwoItemAdapter();
                m_user_info_recy.setAdapter(userInfoTwoItemAdapter);
                userInfoTwoItemAdapter.setNewData(item.getUserInfoBeans());
                break;
            case "工作报价":
                // The quotation section reads a different list from the item, the job-offer beans,
                // with its own adapter.
                m_user_info_recy.setLayoutManager(new LinearLayoutManager(mContext));
                workQuotationAdapter = new WorkQuotationAdapter();
                m_user_info_recy.setAdapter(workQuotationAdapter);
                workQuotationAdapter.setNewData(item.getModelSetOfferJobBeanList());
                break;
            case "服务":
                // Wrapping rows with left alignment let tags of varying width flow onto new lines
                // instead of being forced into fixed columns.
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//是否换行
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//水平排列或垂直排列
                flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);//拉伸对齐
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//水平对齐方式-左对齐
                m_user_info_recy.setLayoutManager(flexboxLayoutManager);
                modelFlexboxAdapter = new ModelFlexboxAdapter();
                m_user_info_recy.setAdapter(modelFlexboxAdapter);
                List<String> items_title = new ArrayList<>();
                // Only each model type's title is copied into a string list, since the flexbox
                // adapter takes plain strings; the cast assumes every element is a ModelTypeBean.
                for (int i = 0; i < item.getModelTypeBeanList().size(); i++) {
                    items_title.add(((ModelTypeBean) item.getModelTypeBeanList().get(i)).getTitle());
                }
                modelFlexboxAdapter.setNewData(items_title);
                break;
        }
    }


}
