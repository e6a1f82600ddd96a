/*
 * Feeds a grid of production images through a classic BaseAdapter, capped at nine cells. When
 * there are more than nine images, the ninth cell carries a "+N" overlay with the count left over.
 * Each inflated cell keeps its two child views in a ViewHolder stored as the view's tag, so reused
 * cells skip the findViewById lookups.
 */
package com.daldetix.aimei.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ProductionInfoListBean;
import com.daldetix.aimei.view.RoundImageView;

import java.util.List;

public class UserImageViewAdapter extends BaseAdapter {
    /*上下文*/
    private Context context;
    /*图片集合*/
    private List<ProductionInfoListBean> productionInfoList;
    /*加载布局*/
    private LayoutInflater layoutInflater;


    public UserImageViewAdapter(Context context, List<ProductionInfoListBean> productionInfoList) {
        this.context = context;
        this.productionInfoList = productionInfoList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Caps the cell count at nine: 12 images give 9 cells, and 5 images give 5.
        return productionInfoList.size() > 9 ? 9 : productionInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        // Indexes the full list; the grid only asks for positions below the capped count.
        return productionInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        /*view == null的时候重新加载布局以及控件关联*/
        if (view == null) {
            view = layoutInflater.inflate(R.layout.image_item, viewGroup, false);
            mViewHolder = new ViewHolder();
            mViewHolder.mImage = (RoundImageView) view.findViewById(R.id.m_img);
            mViewHolder.mMoreImg = (RoundTextView) view.findViewById(R.id.m_more_img);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        ProductionInfoListBean productionInfoListBean = productionInfoList.get(i);

        if (productionInfoListBean != null) {
            // 最后一格显示剩余图片数量
            if (i == 8 && productionInfoList.size() > 9) {
                mViewHolder.mMoreImg.setVisibility(View.VISIBLE);
                int number = productionInfoList.size() - 9;
                mViewHolder.mMoreImg.setText("+" + number);
            } else {
                // Hiding the overlay here matters because a reused cell may still show it from an
                // earlier binding.
                mViewHolder.mMoreImg.setVisibility(View.GONE);
            }

            Glide.with(context).load(productionInfoListBean.getProductionUrl()).into(mViewHolder.mImage);
        }

        return view;
    }

    /*控件持有者*/
    class ViewHolder {
        RoundImageView mImage;
        RoundTextView mMoreImg;
    }
}
