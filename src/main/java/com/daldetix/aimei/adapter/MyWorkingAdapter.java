/*
 * Shows work images in a list; when isBuy is 1 every image is loaded sharp, and otherwise
 * positions 0 to 4 load sharp while later ones load blurred.
 */
package com.daldetix.aimei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.utils.ImgLoader;

public class MyWorkingAdapter extends BaseQuickAdapter<UserWorkBean.DataBean.ChildrenBean, BaseViewHolder> {

    /**
     * Defaults to 0, so blurring applies until setIsBuy(1) is called; rows already drawn change
     * only when they are bound again.
     */
    private int isBuy;

    public MyWorkingAdapter() {
        super(R.layout.view_my_work_img_item, null);
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWorkBean.DataBean.ChildrenBean item) {
        ImageView mWorkImg = helper.getView(R.id.my_work_img);
        if (isBuy == 1) {
            ImgLoader.display(mContext, item.getHref(), mWorkImg);
        } else {

            // Example: position 4 loads sharp and position 5 loads blurred.
            if (helper.getAdapterPosition() > 4) {
                ImgLoader.displayBlur(mContext, item.getHref(), mWorkImg);
            } else {
                ImgLoader.display(mContext, item.getHref(), mWorkImg);


            }


        }

    }
}
