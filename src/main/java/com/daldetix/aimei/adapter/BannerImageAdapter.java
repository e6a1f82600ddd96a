/*
 * Shows banner images for upload, each with its picture, a progress bar and a delete icon, with no
 * reserved add tile. As the listener that MyBannerPushActivity uses for item positions, it
 * reorders or drops entries of mData directly and notifies the list of each change.
 */
package com.daldetix.aimei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.MyBannerPushActivity;
import com.daldetix.aimei.bean.UpImagerBean;
import com.daldetix.aimei.utils.ImgLoader;

public class BannerImageAdapter extends BaseQuickAdapter<UpImagerBean, BaseViewHolder> implements MyBannerPushActivity.OnItemPositionListener {
    private ProgressBar progressBar;

    public BannerImageAdapter() {
        super(R.layout.add_imag_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpImagerBean item) {
        final ImageView delete = helper.getView(R.id.m_delete);
        progressBar = helper.getView(R.id.progressbar);
        delete.setVisibility(View.VISIBLE);
        ImageView addImage = helper.getView(R.id.m_add_img);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(item.getProgress());
        ImgLoader.display(mContext, item.getPath(), addImage);
        helper.addOnClickListener(R.id.m_add_img);
        helper.addOnClickListener(R.id.m_delete);
    }

    @Override
    public void onItemSwap(int fromPosition, int toPosition) {
        // Removing before inserting shifts later items: moving 0 to 2 in [A, B, C] yields [B, C,
        // A].
        UpImagerBean moved = mData.get(fromPosition);
        mData.remove(fromPosition);
        mData.add(toPosition, moved);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemMoved(int position) {
        // Drops the entry at position; a position outside the list throws
        // IndexOutOfBoundsException.
        mData.remove(position);
        notifyItemRemoved(position);
    }
}
