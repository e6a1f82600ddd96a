/*
 * Binds each ranked person into a row with an avatar, a nickname, a line of city and fan count,
 * and a strip of work images. The row's adapter position picks the strip layout: positions 0 and 3
 * use five_image_view, 1 and 4 use three_image_view, and 2 uses three_smollimage_view. Only
 * positions 0 to 2 show a rank icon. HomeAdapter passes at most five rows, so these five cases
 * cover every row it shows. Each bind clears the row's frame and inflates a new strip before
 * loading images into it.
 */
package com.daldetix.aimei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.HomeDataBean;
import com.daldetix.aimei.utils.ImgLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeTalentAdapter extends BaseQuickAdapter<HomeDataBean.ModelReviewBean, BaseViewHolder> {


    /**
     * Frame of the row being bound. convert empties it before adding a new strip, so strips from
     * earlier binds of a recycled row never pile up.
     */
    private FrameLayout frameLayout;
    /**
     * These fields hold the views and works of whichever row was bound last. Each convert call
     * reassigns them before reading them, so no value carries over from one row to the next.
     */
    private View inflate;
    private ImageView one;
    private List<HomeDataBean.ModelReviewBean.ModelWorksBean> modelWorks;
    private ImageView two;
    private ImageView three;
    private ImageView four;
    private ImageView five;

    public HomeTalentAdapter() {
        super(R.layout.home_talent_item, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.ModelReviewBean item) {

        CircleImageView circleImageView = helper.getView(R.id.m_circleimage);
        ImgLoader.display(mContext, item.getAvatar(), circleImageView);
        helper.setText(R.id.m_name, item.getUser_nicename());

        // Joins the city, a fixed role label and the fan count with separators; for example,
        // Hangzhou and 120 fans give "Hangzhou | 模特 | 粉丝:120".
        helper.setText(R.id.m_word, item.getWorking_city() + " | " + "模特" + " | " + "粉丝:" + item.getFans());
        frameLayout = helper.getView(R.id.m_frame);

        // Rank icon view. getPosition counts rows from the top of this adapter, which has no
        // header, so row 0 is the first person. Positions 0 to 2 show this view with their own
        // icon, and 3 and 4 hide it.
        ImageView imageView = helper.getView(R.id.m_leve);

        // 前三名显示名次图标，各位置使用不同的作品图布局
        switch (helper.getPosition()) {
            case 0:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_one);
                // removeAllViews runs before addView so the frame holds exactly one strip; without
                // it, a rebound row would stack strips.
                frameLayout.removeAllViews();
                inflate = LayoutInflater.from(mContext).inflate(R.layout.five_image_view, null);
                frameLayout.addView(inflate);
                // getModelWorks must not return null. Its size decides how many slots get images;
                // slots past that size keep what the new layout shows.
                modelWorks = item.getModelWorks();
                one = inflate.findViewById(R.id.m_image_one);
                // Each check loads a slot's image only when a work exists for that slot: with 5
                // works, all five slots are filled. The other rows check the same way.
                if (modelWorks.size() > 0) {
                    ImgLoader.display(mContext, modelWorks.get(0).getHref(), one);
                }
                two = inflate.findViewById(R.id.m_image_two);
                if (modelWorks.size() > 1) {
                    ImgLoader.display(mContext, modelWorks.get(1).getHref(), two);
                }
                three = inflate.findViewById(R.id.m_image_three);
                if (modelWorks.size() > 2) {
                    ImgLoader.display(mContext, modelWorks.get(2).getHref(), three);
                }
                four = inflate.findViewById(R.id.m_image_four);
                if (modelWorks.size() > 3) {
                    ImgLoader.display(mContext, modelWorks.get(3).getHref(), four);
                }
                five = inflate.findViewById(R.id.m_image_five);
                if (modelWorks.size() > 4) {
                    ImgLoader.display(mContext, modelWorks.get(4).getHref(), five);
                }
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_two);
                frameLayout.removeAllViews();
                // Only three slots here, so a person with five works shows just the first three.
                inflate = LayoutInflater.from(mContext).inflate(R.layout.three_image_view, null);
                frameLayout.addView(inflate);
                modelWorks = item.getModelWorks();
                one = inflate.findViewById(R.id.m_image_one);
                if (modelWorks.size() > 0) {
                    ImgLoader.display(mContext, modelWorks.get(0).getHref(), one);
                }
                two = inflate.findViewById(R.id.m_image_two);
                if (modelWorks.size() > 1) {
                    ImgLoader.display(mContext, modelWorks.get(1).getHref(), two);
                }
                three = inflate.findViewById(R.id.m_image_three);
                if (modelWorks.size() > 2) {
                    ImgLoader.display(mContext, modelWorks.get(2).getHref(), three);
                }
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_three);
                frameLayout.removeAllViews();
                // Loads three slots the same way as position 1, but into the three_smollimage_view
                // layout.
                inflate = LayoutInflater.from(mContext).inflate(R.layout.three_smollimage_view, null);
                frameLayout.addView(inflate);
                modelWorks = item.getModelWorks();
                one = inflate.findViewById(R.id.m_image_one);
                if (modelWorks.size() > 0) {
                    ImgLoader.display(mContext, modelWorks.get(0).getHref(), one);
                }
                two = inflate.findViewById(R.id.m_image_two);
                if (modelWorks.size() > 1) {
                    ImgLoader.display(mContext, modelWorks.get(1).getHref(), two);
                }
                three = inflate.findViewById(R.id.m_image_three);
                if (modelWorks.size() > 2) {
                    ImgLoader.display(mContext, modelWorks.get(2).getHref(), three);
                }
                break;
            case 3:
                // No rank icon from this position on; the strip repeats the five-slot loading of
                // position 0.
                imageView.setVisibility(View.GONE);
                frameLayout.removeAllViews();
                inflate = LayoutInflater.from(mContext).inflate(R.layout.five_image_view, null);
                frameLayout.addView(inflate);
                modelWorks = item.getModelWorks();
                one = inflate.findViewById(R.id.m_image_one);
                if (modelWorks.size() > 0) {
                    ImgLoader.display(mContext, modelWorks.get(0).getHref(), one);
                }
                two = inflate.findViewById(R.id.m_image_two);
                if (modelWorks.size() > 1) {
                    ImgLoader.display(mContext, modelWorks.get(1).getHref(), two);
                }
                three = inflate.findViewById(R.id.m_image_three);
                if (modelWorks.size() > 2) {
                    ImgLoader.display(mContext, modelWorks.get(2).getHref(), three);
                }
                four = inflate.findViewById(R.id.m_image_four);
                if (modelWorks.size() > 3) {
                    ImgLoader.display(mContext, modelWorks.get(3).getHref(), four);
                }
                five = inflate.findViewById(R.id.m_image_five);
                if (modelWorks.size() > 4) {
                    ImgLoader.display(mContext, modelWorks.get(4).getHref(), five);
                }
                break;
            case 4:
                // Mirrors the three-slot strip of position 1, without the rank icon.
                imageView.setVisibility(View.GONE);
                frameLayout.removeAllViews();
                inflate = LayoutInflater.from(mContext).inflate(R.layout.three_image_view, null);
                frameLayout.addView(inflate);
                modelWorks = item.getModelWorks();
                one = inflate.findViewById(R.id.m_image_one);
                if (modelWorks.size() > 0) {
                    ImgLoader.display(mContext, modelWorks.get(0).getHref(), one);
                }
                two = inflate.findViewById(R.id.m_image_two);
                if (modelWorks.size() > 1) {
                    ImgLoader.display(mContext, modelWorks.get(1).getHref(), two);
                }
                three = inflate.findViewById(R.id.m_image_three);
                if (modelWorks.size() > 2) {
                    ImgLoader.display(mContext, modelWorks.get(2).getHref(), three);
                }
                break;

        }
    }

}
