/*
 * Binds one user's posts into feed rows: each row shows the shared avatar and name, a relative
 * time, an optional title, then either an image grid or a video player, followed by a strip of
 * liker avatars and the like, comment and share counters. The avatar and name come from
 * setUserInfo rather than from the item, so they are the same on every row and must be set before
 * rows bind. Image posts get a nested UserInfoOneImageAdapter whose clicks are forwarded through
 * OnImageClick together with the row's adapter position. Taps on the like button travel through
 * the base adapter's child-click listener.
 */
package com.daldetix.aimei.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import xyz.doikki.videoplayer.player.VideoView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.utils.DensityUtil;
import com.daldetix.aimei.utils.GridSpacingItemDecoration;
import com.daldetix.aimei.utils.TimesUtils;
import com.daldetix.aimei.utils.VideoViewManager;
import com.daldetix.aimei.view.video.StandardVideoController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserInfoOneAdapter extends BaseQuickAdapter<UserWorkBean.DataBean, BaseViewHolder> {


    /**
     * Column count for the image grid; convert overwrites it on each image bind (2 for two or four
     * images, 3 otherwise), so it holds the last chosen value.
     */
    private int spanCount = 2;
    /**
     * Gutter handed to GridSpacingItemDecoration; includeEdge false asks for no outer edge
     * spacing.
     */
    private int spacing = 10;
    private boolean includeEdge = false;
    /**
     * Content inflated for the row being bound, either the image list layout or the video layout;
     * it is replaced on every convert call.
     */
    private View mCountView;
    /**
     * Receives image taps from the nested grids; set it through setOnImageClick before image rows
     * can be tapped.
     */
    public OnImageClick onImageClick;
    private String avatar;
    private String name;

    /**
     * Supplies the avatar URL and display name drawn on every row; rows already bound keep the old
     * values until they are bound again.
     */
    public void setUserInfo(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }

    public UserInfoOneAdapter() {
        super(R.layout.view_moments_img, null);
    }

    /**
     * Runs for each row the RecyclerView binds; the holder may be recycled from another post, so
     * every view is reset here rather than assumed fresh.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserWorkBean.DataBean item) {

        CircleImageView m_heard_img = helper.getView(R.id.m_heard_img);
        Glide.with(mContext)
                .load(avatar)
                .placeholder(R.mipmap.user_icon)
                .into(m_heard_img);
        //姓名
        helper.setText(R.id.m_user_name, name);
        //时间

        helper.setText(R.id.m_time, TimesUtils.getTimeAgo(Long.valueOf(item.getAddtime())));
        //标题

        TextView m_count_tv = helper.getView(R.id.m_count_tv);
        // An empty title hides the text view with GONE so it takes no space; any non-empty title
        // is shown as is.
        if (!item.getTitle().isEmpty()) {
            m_count_tv.setVisibility(View.VISIBLE);
            m_count_tv.setText(item.getTitle());
        } else {
            m_count_tv.setVisibility(View.GONE);
        }
        //图片区域
        FrameLayout m_count_frame = helper.getView(R.id.m_count_frame);
        //图片
        if (item.getType() == 1) {
            // A fresh image layout is inflated for each bind and later swapped into the frame, so
            // nothing from a recycled row's grid is carried over.
            mCountView = LayoutInflater.from(mContext).inflate(R.layout.view_imge, null);
            RecyclerView m_img_list = mCountView.findViewById(R.id.m_img_list);
            m_img_list.setNestedScrollingEnabled(false);
            List<UserWorkBean.DataBean.ChildrenBean> img_dataBeans = item.getChildren();
            int itemViewCount = img_dataBeans.size();//图片总长度
            // Picks the layout from the image count: 1 image is a single full-width column, 2 or 4
            // images use a 2-column grid (4 gives 2 by 2), and every other count, such as 3, 5 or
            // 9, uses 3 columns.
            switch (itemViewCount) {
                case 4:
                    spanCount = 2;
                    // Adds the spacing decoration only when the list has none, so decorations
                    // cannot stack and double the gutter.
                    if (m_img_list.getItemDecorationCount() == 0) {
                        m_img_list.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                    }
                    m_img_list.setLayoutManager(new GridLayoutManager(mContext, spanCount));
                    break;
                case 2:
                    spanCount = 2;
                    if (m_img_list.getItemDecorationCount() == 0) {
                        m_img_list.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                    }
                    m_img_list.setLayoutManager(new GridLayoutManager(mContext, spanCount));
                    break;
                case 1:
                    m_img_list.setLayoutManager(new LinearLayoutManager(mContext));
                    break;
                default:
                    spanCount = 3;
                    if (m_img_list.getItemDecorationCount() == 0) {
                        m_img_list.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                    }
                    m_img_list.setLayoutManager(new GridLayoutManager(mContext, spanCount));
                    break;
            }
            // Each image post gets its own child adapter fed with the post's children list.
            UserInfoOneImageAdapter userInfoImageAdapter = new UserInfoOneImageAdapter();
            m_img_list.setAdapter(userInfoImageAdapter);
            userInfoImageAdapter.setNewData(img_dataBeans);
            userInfoImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                  // Reports the tapped image's index inside the post, the post's position in this
                  // adapter, and the tapped view.
                  onImageClick.onImageClick(position,helper.getAdapterPosition(),view);
                }
            });
        } else {//视频
            // Any type other than 1 is treated as video and gets a player built from the item's
            // href.
            mCountView = LayoutInflater.from(mContext).inflate(R.layout.video_item, null);
            VideoView m_video = mCountView.findViewById(R.id.m_video);
            // Each created player is passed to the shared VideoViewManager instance.
            VideoViewManager.instance().addVideoView(m_video);
            m_video.setUrl(item.getHref());
            // 创建VideoView控制器
            StandardVideoController controller = new StandardVideoController(mContext);
            // 添加ControlView至VideoView
            controller.addDefaultControlComponent(item.getThumb(), "",item.getId()
                    ,item.getCoin(), false);
            m_video.setVideoController(controller);

        }
        // Clearing the frame first is required because recycled holders still contain the previous
        // post's content; without it images and players would pile up.
        m_count_frame.removeAllViews();
        m_count_frame.addView(mCountView);

        //点赞用户
        RecyclerView m_user_recy = helper.getView(R.id.m_user_recy);
        // The liker strip is shown only when the item has at least one liker; null and empty lists
        // both hide it.
        LinearLayout m_liveuser_line = helper.getView(R.id.m_liveuser_line);
        List childrens = item.getChildrens();
        if (childrens != null && childrens.size() > 0) {
            m_liveuser_line.setVisibility(View.VISIBLE);
        } else {
            m_liveuser_line.setVisibility(View.GONE);
        }
        // The overlap decoration is attached once per RecyclerView, so rebinding the same holder
        // does not add it again.
        if (m_user_recy.getItemDecorationCount() == 0 && childrens != null && childrens.size() > 0) {
            m_user_recy.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every liker except the one at the last position is shifted left by 12dp,
                    // making neighbouring avatars overlap.
                    if (parent.getChildPosition(view) != childrens.size() - 1) {
                        outRect.left = DensityUtil.dip2px(mContext, -12);
                    }
                }
            });
        }

        // A new horizontal manager with reversed layout is set on every bind so the strip always
        // uses this arrangement, even after recycling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setStackFromEnd(true); // 列表再底部开始展示，反转后由上面开始展示
        linearLayoutManager.setReverseLayout(true); // 列表翻转
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        m_user_recy.setLayoutManager(linearLayoutManager);
        LiveUserAdapter liveUserAdapter = new LiveUserAdapter();
        m_user_recy.setAdapter(liveUserAdapter);
        liveUserAdapter.setNewData(childrens);
        //是否点赞
        ImageView m_like_img = helper.getView(R.id.m_like_img);
        // A value of 1 marks the post as liked by the viewer; any other value shows the unliked
        // heart.
        if (item.getFabulous() == 1) {
            m_like_img.setImageResource(R.mipmap.heart_check);
        } else {
            m_like_img.setImageResource(R.mipmap.heart_uneck);
        }
        //点赞数量
        helper.setText(R.id.m_like_number, item.getLikes()+"");
        helper.setText(R.id.m_pinglun_number, item.getComments()+"");
        helper.setText(R.id.m_share_number, item.getShares()+"");

        // Registers the like button so the screen's child-click listener receives taps; the click
        // handling itself is not here.
        helper.addOnClickListener(R.id.m_like_btn);
    }

    /**
     * Callback for image taps; positon is the index in the post's image list and adapterPosition
     * the post's row.
     */
    public interface OnImageClick {
        void onImageClick(int positon,int adapterPosition,View view);
    }

    public void setOnImageClick(OnImageClick onImageClick) {
        this.onImageClick = onImageClick;
    }
}
