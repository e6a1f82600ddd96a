/*
 * Shows images picked for upload; past the first row, each row shows the image from the item's
 * path, a delete icon and a progress bar set from the item's progress. Taps on the image and on
 * the delete icon go to the adapter's child-click listener.
 */
package com.daldetix.aimei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UpImagerBean;
import com.daldetix.aimei.utils.ImgLoader;

public class AddImageadapter extends BaseQuickAdapter<UpImagerBean, BaseViewHolder> {
    /**
     * Reassigned on every bind, so it points only at the bar of the most recently bound row.
     */
    private ProgressBar progressBar;

    public AddImageadapter() {
        super(R.layout.add_imag_item, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, UpImagerBean imagerBean) {
        ImageView delete = helper.getView(R.id.m_delete);
        progressBar = helper.getView(R.id.progressbar);
        // the first item is the "add" button and has no delete icon or progress
        if (helper.getPosition() != 0) {
            delete.setVisibility(View.VISIBLE);
            ImageView addImage = helper.getView(R.id.m_add_img);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(imagerBean.getProgress());
            ImgLoader.display(mContext, imagerBean.getPath(), addImage);
        } else {
            // Row 0 never loads its item's path, so that item's image is not shown.
            progressBar.setVisibility(View.GONE);
            delete.setVisibility(View.INVISIBLE);
        }
        helper.addOnClickListener(R.id.m_add_img);
        helper.addOnClickListener(R.id.m_delete);
    }


}
