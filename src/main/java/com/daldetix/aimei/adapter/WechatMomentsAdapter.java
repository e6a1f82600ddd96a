/*
 * Binds each moments-feed entry into one row: avatar, nickname, relative time, an optional title,
 * then a media frame that is refilled on every bind. Entries of type 1 get a nested image grid
 * whose column count depends on how many images there are, and any other type gets a video player
 * with its own controller. Taps on a grid image go to onImageClick with both the image index and
 * the row position. A second horizontal list shows an overlapping strip of the entry's related
 * users. Like, follow and avatar taps are registered as child clicks, so the owner handles them
 * through the base adapter's child-click listener.
 */
package com.daldetix.aimei.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import xyz.doikki.videoplayer.player.VideoView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.bean.WechatMomentsListBean;
import com.daldetix.aimei.utils.DensityUtil;
import com.daldetix.aimei.utils.GridSpacingItemDecoration;
import com.daldetix.aimei.utils.TimesUtils;
import com.daldetix.aimei.utils.VideoViewManager;
import com.daldetix.aimei.view.video.StandardVideoController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 *  朋友圈列表
 */

public class WechatMomentsAdapter extends BaseQuickAdapter<WechatMomentsListBean.DataBean, BaseViewHolder> {
    /**
     * Shared across all binds and overwritten inside the image branch before each grid is built,
     * so its value only matters within one convert call.
     */
    private int spanCount = 2;
    /**
     * Gap passed to every GridSpacingItemDecoration; includeEdge below is passed with it as false.
     */
    private int spacing = 10;
    private boolean includeEdge = false;
    /**
     * Receives taps on images inside the nested grid; set through setOnImageClick.
     */
    public UserInfoOneAdapter.OnImageClick onImageClick;
    /**
     * Holds the media view inflated by the latest bind; each bind replaces it before adding it to
     * that row's frame.
     */
    private View mCountView;
    private String name;
    private String avatar;

    /**
     * Every row uses view_moments_img, and the null data list means the adapter starts empty until
     * data is supplied.
     */
    public WechatMomentsAdapter() {
        super(R.layout.view_moments_img, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WechatMomentsListBean.DataBean item) {
        CircleImageView heardImage = helper.getView(R.id.m_heard_img);
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.user_icon).into(heardImage);
        helper.setText(R.id.m_user_name, item.getUser_nicename());
        // addtime must be a numeric string; Long.valueOf throws NumberFormatException otherwise,
        // and the value is turned into relative text by TimesUtils.
        helper.setText(R.id.m_time, TimesUtils.getTimeAgo(Long.valueOf(item.getAddtime())));
        TextView titleTV = helper.getView(R.id.m_count_tv);
        // An empty title hides the text view with GONE, so it takes no space; a recycled row is
        // made visible again when the next item has a title.
        if (!item.getTitle().isEmpty()) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(item.getTitle());
        } else {
            titleTV.setVisibility(View.GONE);
        }
        FrameLayout coutframe = helper.getView(R.id.m_count_frame);
        // Type 1 means images; every other type value falls through to the video branch.
        if (item.getType() == 1) {
            //图片
            mCountView = LayoutInflater.from(mContext).inflate(R.layout.view_imge, null);
            RecyclerView me_img_recy = mCountView.findViewById(R.id.m_img_list);
            // Keeps the inner grid from taking part in nested scrolling with the outer feed list.
            me_img_recy.setNestedScrollingEnabled(false);
            List<UserWorkBean.DataBean.ChildrenBean> childrens = item.getChildren();
            // Image count picks the layout: 1 gives a single full-width column, 2 or 4 give two
            // columns (4 forms a 2×2 square), and 3, 5 or more give three columns, e.g. 5 images
            // fill a row of 3 and a row of 2.
            switch (childrens.size()) {
                case 1:
                    me_img_recy.setLayoutManager(new LinearLayoutManager(mContext));
                    break;
                case 2:
                    spanCount = 2;
                    // The grid was just inflated, so its decoration count is 0 here and exactly
                    // one spacing decoration gets added.
                    if (me_img_recy.getItemDecorationCount() == 0) {
                        me_img_recy.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                    }
                    me_img_recy.setLayoutManager(new GridLayoutManager(mContext, spanCount));
                    break;
                case 4:
                    spanCount = 2;
                    if (me_img_recy.getItemDecorationCount() == 0) {
                        me_img_recy.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                    }
                    me_img_recy.setLayoutManager(new GridLayoutManager(mContext, spanCount));
                    break;
                default:
                    spanCount = 3;
                    if (me_img_recy.getItemDecorationCount() == 0) {
                        me_img_recy.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                    }

                    me_img_recy.setLayoutManager(new GridLayoutManager(mContext, spanCount));
                    break;
            }
            // A new image adapter is made per bind, holding this entry's children list.
            UserInfoOneImageAdapter adapter = new UserInfoOneImageAdapter();
            me_img_recy.setAdapter(adapter);
            adapter.setNewData(childrens);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row position is read from the holder at tap time rather than captured at
                    // bind time, so it matches the row's current place in the list.
                    onImageClick.onImageClick(position, helper.getAdapterPosition(), view);
                }
            });
        } else {
            //视频
            mCountView = LayoutInflater.from(mContext).inflate(R.layout.video_item, null);
            VideoView videoView = mCountView.findViewById(R.id.m_video);
            // Hands each newly inflated player to the app-wide VideoViewManager instance.
            VideoViewManager.instance().addVideoView(videoView);
            videoView.setUrl(item.getHref()); //设置视频地址
            StandardVideoController controller = new StandardVideoController(mContext);
            // The controller is given the entry's thumbnail, id and coin value along with the
            // fixed empty string and false.
            controller.addDefaultControlComponent(item.getThumb(), "", item.getId(), item.getCoin(), false);
            videoView.setVideoController(controller); //设置控制器
        }
        // Clearing first matters because rows are recycled; without it the new media view would be
        // added beside the old item's one.
        coutframe.removeAllViews();
        coutframe.addView(mCountView);
        RecyclerView recyclerView = helper.getView(R.id.m_user_recy);
        LinearLayout line = helper.getView(R.id.m_liveuser_line);
        // Related users for the avatar strip; may be null, which the checks below treat like an
        // empty list.
        List childrens = item.getChildrens();
        if (childrens != null && childrens.size() > 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // The decoration is added at most once per row view, and only when the current entry has
        // related users.
        if (recyclerView.getItemDecorationCount() == 0 && (childrens != null && childrens.size() > 0)) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int childPosition = parent.getChildPosition(view);//获得位置
                    // Every avatar except the last one is pulled 12dp into its neighbour, e.g.
                    // with 3 users positions 0 and 1 get the negative offset and position 2 does
                    // not.
                    if (childPosition == childrens.size() - 1)
                        return;
                    outRect.left = DensityUtil.dip2px(mContext, -12);
                }
            });
        }
        // Reversed horizontal layout puts the first user at the end edge (the right in a
        // left-to-right layout), with later users stacked toward the start.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);//列表翻转
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        LiveUserAdapter liveUserAdapter = new LiveUserAdapter();
        recyclerView.setAdapter(liveUserAdapter);
        liveUserAdapter.setNewData(childrens);

        ImageView imageView = helper.getView(R.id.m_like_img);
        // A fabulous value of 1 shows the checked heart; any other value shows the unchecked one.
        if (item.getFabulous() == 1) {
            imageView.setImageResource(R.mipmap.heart_check);
        } else {
            imageView.setImageResource(R.mipmap.heart_uneck);
        }
        // Prefixing with an empty string turns each count into text, so a numeric value is never
        // taken by setText as a string resource id.
        helper.setText(R.id.m_like_number, "" + item.getLikes());
        helper.setText(R.id.m_pinglun_number, "" + item.getComments());
        helper.setText(R.id.m_share_number, "" + item.getShares());
        // These three ids are routed to the adapter's child-click listener instead of the row's
        // item click.
        helper.addOnClickListener(R.id.m_like_btn);
        helper.addOnClickListener(R.id.m_follow_tv);
        helper.addOnClickListener(R.id.m_heard_img);
    }

    public interface OnImageClick {
        /**
         * postion is the tapped image's index within the grid, laypostion the feed row's adapter
         * position.
         */
        void onImageClick(int postion, int laypostion, View view);
    }

    public void setOnImageClick(UserInfoOneAdapter.OnImageClick onImageClick) {
        this.onImageClick = onImageClick;
    }
}
