/*
 * Displays each video entry in a play list as a single thumbnail image loaded through ImgLoader
 * from the item's thumb URL.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.utils.ImgLoader;

public class VideoPlayListAdapter extends BaseQuickAdapter<UserWorkBean.DataBean, BaseViewHolder> {
    public VideoPlayListAdapter() {
        super(R.layout.view_video_play_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWorkBean.DataBean item) {
        ImageView iv_thumb = helper.getView(R.id.iv_thumb);
        // The thumb field drives the image; no other item data is bound.
        ImgLoader.display(mContext, item.getThumb(), iv_thumb);
    }
}
