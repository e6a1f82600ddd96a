/*
 * Renders a filter panel where each ModelScreenBean row is drawn by its item type: three kinds of
 * chip grid and one pair of text inputs. Types 0 and 1 are single-choice grids with 4 and 3
 * columns. Type 2 is a 4-column grid where many chips can be checked. Type 3 only stores its two
 * EditText views in public fields. Selection lives in each ModelTypeBean's check flag, so the
 * caller reads choices back from the bean lists it supplied. The mTitle and recyclerView fields
 * are reassigned on every bind and so only hold the row bound last.
 */
package com.daldetix.aimei.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ModelScreenBean;
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.utils.GridSpacingItemDecoration;

public class ModelScreenAdapter extends BaseMultiItemQuickAdapter<ModelScreenBean, BaseViewHolder> {


    private TextView mTitle;
    /**
     * Set only when a type 3 row binds, and null until then; the host reads the entered range from
     * these two views.
     */
    public EditText mHighetsEt;
    public EditText mMinmumEt;
    private int spanCount = 2;
    /**
     * Gap passed to every GridSpacingItemDecoration created below, for both the 4-column and the
     * 3-column grids.
     */
    private int spacing = 10;
    private boolean includeEdge = false;
    private RecyclerView recyclerView;

    /**
     * Each of these three is replaced with a new adapter whenever its row is bound, so only the
     * latest instance is kept.
     */
    private ModelScreenItemAdapter genderItemAdapter;
    private ModelScreenItemAdapter modelStyleItemAdapter;
    private ModelScreenItemAdapter modelofferItemAdapter;

    /**
     * Starts with no data; types 0 to 2 share one layout with a title and a nested RecyclerView,
     * while type 3 uses a second layout.
     */
    public ModelScreenAdapter() {
        super(null);
        addItemType(0, R.layout.model_screen_one_item);//模特性别
        addItemType(1, R.layout.model_screen_one_item);
        addItemType(2, R.layout.model_screen_one_item);//型标签
        addItemType(3, R.layout.model_screen_two_item);


    }

    @Override
    protected void convert(BaseViewHolder helper, ModelScreenBean item) {
        recyclerView = helper.getView(R.id.m_screen_recy);
        mTitle = helper.getView(R.id.m_title);
        switch (helper.getItemViewType()) {
            case 0:
                mTitle.setText(item.getTitle());

                genderItemAdapter = new ModelScreenItemAdapter();
                recyclerView.setAdapter(genderItemAdapter);
                // A recycled holder keeps its decorations, so without this guard every rebind
                // would add another spacing decoration and the gaps would grow.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacing, includeEdge));
                }
                // The span of 4 must match the span given to the decoration, or the spacing is
                // computed for the wrong column count.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                genderItemAdapter.setNewData(item.getModelTypeBeans());
                // Single choice: tapping a checked chip clears it, and tapping an unchecked chip
                // checks it and clears all the others. Example: chips A, B, C with B checked, tap
                // C, and the loop sets A false, B false, C true and refreshes positions 0, 1 and
                // 2.
                genderItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ModelTypeBean data = (ModelTypeBean) adapter.getItem(position);
                        if (data.isCheck()) {
                            data.setCheck(false);
                            adapter.notifyItemChanged(position, data);
                        } else {
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (i != position) {
                                    ModelTypeBean bean = (ModelTypeBean) adapter.getData().get(i);
                                    bean.setCheck(false);
                                } else {
                                    data.setCheck(true);
                                }
                                // Every position is refreshed, not just the tapped one, so the
                                // chip that was checked before redraws as unchecked.
                                adapter.notifyItemChanged(i, data);
                            }

                        }

                    }
                });
                break;
            case 1:
                mTitle.setText(item.getTitle());
                modelofferItemAdapter = new ModelScreenItemAdapter();
                recyclerView.setAdapter(modelofferItemAdapter);
                if (recyclerView.getItemDecorationCount() == 0) {
                    // This row uses 3 columns, both for the spacing and for the layout manager
                    // below.
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, includeEdge));
                }
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                modelofferItemAdapter.setNewData(item.getModelTypeBeans());
                // Same single-choice rule as the type 0 grid, so at most one chip stays checked.
                modelofferItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        ModelTypeBean data = (ModelTypeBean) adapter.getItem(position);

                        if (data.isCheck()) {
                            data.setCheck(false);
                            adapter.notifyItemChanged(position, data);

                        } else {
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (i != position) {
                                    ModelTypeBean bean = (ModelTypeBean) adapter.getData().get(i);
                                    bean.setCheck(false);
                                } else {
                                    data.setCheck(true);
                                }
                                adapter.notifyItemChanged(i, data);
                            }


                        }


                    }
                });
                break;
            case 2:
                mTitle.setText(item.getTitle());
                mTitle.setText(item.getTitle());
                //型标签
                modelStyleItemAdapter = new ModelScreenItemAdapter();
                recyclerView.setAdapter(modelStyleItemAdapter);
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacing, includeEdge));
                }
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                modelStyleItemAdapter.setNewData(item.getModelTypeBeans());
                // Toggles only the tapped chip and refreshes only its position, so any number of
                // chips can be checked at once.
                modelStyleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ModelTypeBean data = (ModelTypeBean) adapter.getItem(position);
                        if (data.isCheck()) {
                            data.setCheck(false);
                        } else {
                            data.setCheck(true);
                        }

                        adapter.notifyItemChanged(position, data);
                    }
                });

                break;
            case 3:
                mTitle.setText(item.getTitle());
                // Only captures the views; nothing here reads or clears their text.
                mHighetsEt = helper.getView(R.id.m_highest_et);
                mMinmumEt = helper.getView(R.id.m_minmum_et);


                break;
        }


    }
}
