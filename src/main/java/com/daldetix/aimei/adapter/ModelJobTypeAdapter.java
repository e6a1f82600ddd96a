/*
 * Binds job type groups, each with a title, a check icon that follows the group's check flag, and
 * a wrapping flexbox list of child types. Each bind creates a new ModelJobTypeClassAdapter filled
 * with the group's children. Tapping a child toggles its flag and refreshes that chip. The group
 * flag is then recomputed as "all children checked" and the group row is rebound. Clicks on the
 * title line are passed on as item child clicks.
 */
package com.daldetix.aimei.adapter;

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
import com.daldetix.aimei.bean.WorkTypeBean;

import java.util.List;

public class ModelJobTypeAdapter extends BaseQuickAdapter<WorkTypeBean,BaseViewHolder> {

    public ModelJobTypeAdapter() {
        super(R.layout.model_job_item,null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WorkTypeBean item) {
        helper.setText(R.id.m_title,item.getTitle());
        final ImageView m_check_img = helper.getView(R.id.m_check_img);

        if (item.isCheck()){
            m_check_img.setImageResource(R.mipmap.icon_model_job_check);
        }else {
            m_check_img.setImageResource(R.mipmap.icon_model_job_uncheck);
        }

        RecyclerView m_model_job_recy = helper.getView(R.id.m_model_job_recy);
        // A new layout manager and child adapter are made on every bind, so the nested list is
        // rebuilt from the item's current children each time.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        m_model_job_recy.setLayoutManager(flexboxLayoutManager);
        final ModelJobTypeClassAdapter modelJobTypeClassAdapter = new ModelJobTypeClassAdapter();
        m_model_job_recy.setAdapter(modelJobTypeClassAdapter);
        modelJobTypeClassAdapter.setNewData(item.getChildren());
        modelJobTypeClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkTypeBean.ChildrenBean data = (WorkTypeBean.ChildrenBean) adapter.getItem(position);
                // Flips the child's flag, turning checked to unchecked and unchecked to checked.
                if (!data.isClildCheck()){
                    data.setClildCheck(true);
                }else {
                    data.setClildCheck(false);
                }
                modelJobTypeClassAdapter.notifyItemChanged(position);
                // The group is marked checked only when every child is checked. Example: with
                // three children and two checked, it becomes false.
                item.setCheck(setCheck(modelJobTypeClassAdapter.getData()));
                // Rebinding the group row runs convert again, which updates the icon and replaces
                // the nested adapter with one built from the updated children.
                notifyItemChanged(helper.getAdapterPosition());
            }
        });

        helper.addOnClickListener(R.id.m_title_line);

    }
    /**
     * Only reads the flags and changes nothing. Returns false at the first unchecked child, and
     * returns true for an empty list.
     */
    private boolean setCheck(List<WorkTypeBean.ChildrenBean> datas){
        for (int i = 0; i < datas.size(); i++) {
            if (!datas.get(i).isClildCheck()){
                return false;
            }
        }
        return true;
    }


}
