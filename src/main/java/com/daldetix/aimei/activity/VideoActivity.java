/*
 * Plays a vertically paged list of a user's videos one at a time, with paging, pull-to-refresh and
 * a pay-to-watch check. initData reads the starting list, page, user id and position from the
 * launching intent. initView builds a pager-style layout manager, the adapter and one shared
 * VideoView, then jumps to the start position. When the first page is ready or a new page is
 * selected, startPlay moves the single VideoView into that item's container. It then either starts
 * playback or, for unpaid videos, asks the server through isBuy, and the buy or charge panels lead
 * through buy to toStart. EventBus like and comment events update items in place, and the
 * lifecycle methods pause, resume and release the player.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import xyz.doikki.videoplayer.player.VideoView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.VideoPlayListAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.CommentsEvent;
import com.daldetix.aimei.bean.LiveEvent;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.bean.VideoBean;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.interfaces.OnViewPagerListener;
import com.daldetix.aimei.utils.DensityUtil;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.ViewPagerLayoutManager;
import com.daldetix.aimei.view.video.TikTokController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends BaseActivity {

    @BindView(R.id.m_video_list)
    RecyclerView mVideoList;
    @BindView(R.id.m_Smart_refresh)
    SwipeRefreshLayout mSmartRefresh;

    /**
     * Server page number for the list. It starts at the value passed in, is incremented before
     * each load-more, is rolled back when that load fails, and is reset to 1 on refresh.
     */
    private int page = 1 ;


    private boolean isData = false;

    private VideoPlayListAdapter videoPlayListAdapter;
    /**
     * The one player reused for every item. startPlay detaches it from its previous container
     * before adding it to the current one.
     */
    private VideoView videoView;
    private TikTokController mTikTokController;


    private List<UserWorkBean.DataBean> data;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Index of the item whose video is playing. It lets a reselected page be ignored, lets the
     * player be released only when that page leaves, and tells toStart which row to refresh.
     */
    private int mCurrentPosition;

    /**
     * User whose videos are listed; every list request sends it.
     */
    private String touid;
    private int postion;
    /**
     * Panels inside the controller, looked up again on each startPlay. mBuyRela offers the
     * purchase, and mBuyChargeRela is shown when the balance is too low.
     */
    private RelativeLayout mBuyRela;
    private RelativeLayout mBuyChargeRela;
    /**
     * Item currently bound to the player. The buy button and toStart read this field when they
     * run, not a value captured earlier.
     */
    private UserWorkBean.DataBean dataBean;

    @Override
    public int initLayoutView() {
        return R.layout.activity_video;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with "data" as a serializable List of items, plus
        // "page", "touid" and "postion". A missing int reads as 0.
        data = (List<UserWorkBean.DataBean>) extras.getSerializable("data");
        page  = extras.getInt("page");
        touid  = extras.getString("touid");
        mCurrentPosition = extras.getInt("postion");
    }

    @Override
    public void initView() {
        super.initView();
        // Guards against a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setToolBar("",false);
        layoutManager = new ViewPagerLayoutManager(this,OrientationHelper.VERTICAL);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //初始化完成后播放当前定位的视频
                startPlay(mCurrentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases only when the page leaving is the one playing. Otherwise a neighbour's
                // release callback would stop the current video.
                if (mCurrentPosition == position) {
                    videoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Returning here avoids restarting the current video. mCurrentPosition is set
                // after startPlay, and the release check and toStart use it.
                if (mCurrentPosition == position) {
                    return;
                } else {
                    startPlay(position);
                    mCurrentPosition = position;
                }

            }
        });
        mVideoList.setLayoutManager(layoutManager);

        videoPlayListAdapter = new VideoPlayListAdapter();
        mVideoList.setAdapter(videoPlayListAdapter);

        // Looping makes a video restart when it ends instead of stopping.
        videoView = new VideoView(this);
        // 是否开启循环播放
        videoView.setLooping(true);
        mTikTokController = new TikTokController(this);
        videoView.setVideoController(mTikTokController);

        // The list is set before scrollToPostion so the target position exists in the adapter.
        videoPlayListAdapter.setNewData(data);

        scrollToPostion();
    }

    @Override
    public void initListener() {
        super.initListener();

        videoPlayListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request, and loadData rolls it back on failure, so
                // a retry asks for the same page. For example, page 2 becomes 3 for the request,
                // and a failure returns it to 2.
                page++ ;
                loadData("NETWORK_LOAD_MORE");
            }
        });

        mSmartRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from the first page, and loadData replaces the whole list
                // with the result.
                page = 1 ;
                isData = false;
                loadData("NETWORK_REFRESH");
            }
        });
    }



    /**
     * loadType decides where results go. "NETWORK_REFRESH" replaces the list and stops the
     * spinner; any other value appends the results and updates the load-more state.
     */
    public void  loadData(final String loadType){
        HttpManager.getInstance()
                .getVideoListData(page,
                        touid,
                        new HttpEngine.OnResponseCallback<HttpResponse.getVideoListData>() {
                            @Override
                            public void onResponse(int code, @Nullable String msg,
                                                   @Nullable HttpResponse.getVideoListData response) {
                                // Code 1 is success. Any other code shows the server message and
                                // undoes the request's state change: the spinner for a refresh, or
                                // the page increment for a load-more.
                                if (code != 1){
                                    ToastUtil.show(msg);
                                    if (loadType.equals("NETWORK_REFRESH")){
                                        mSmartRefresh.setRefreshing(false);
                                    }else {
                                        page-- ;
                                        videoPlayListAdapter.loadMoreFail();
                                    }
                                }else {

                                    VideoBean videoBean = response.getData();
                                    List<UserWorkBean.DataBean> dataBeanList = videoBean.getData();
                                    if (loadType.equals("NETWORK_REFRESH")){
                                        mSmartRefresh.setRefreshing(false);
                                        videoPlayListAdapter.setNewData(dataBeanList);
                                    }else {
                                        videoPlayListAdapter.addData(dataBeanList);
                                    }
                                    // A short page marks the end. With per_page 10, receiving 7
                                    // items calls loadMoreEnd so no further load-more fires, while
                                    // receiving 10 leaves paging open.
                                    if (dataBeanList.size() < videoBean.getPer_page()) {
                                        videoPlayListAdapter.loadMoreEnd();
                                    }else {
                                        videoPlayListAdapter.loadMoreComplete();
                                    }
                                }
                            }
                        });
    }

    //开始播放
    private void startPlay(int position) {
        // Takes the first attached child as the page to play. If no child is laid out yet, nothing
        // happens.
        View itemView = mVideoList.getChildAt(0);
        if (itemView == null) return;
        // position indexes the adapter's data, so it must fall within the loaded list.
        dataBean = videoPlayListAdapter.getData().get(position);
        FrameLayout container = itemView.findViewById(R.id.container);
        ImageView thumb = mTikTokController.findViewById(R.id.iv_thumb);
        //根据视频封面设置预览图
        Glide.with(this).load(dataBean.getThumb()).placeholder(android.R.color.white).into(thumb);
        //把被使用的视频View从parent中移除
        ViewParent parent = videoView.getParent();
        // A view can have only one parent, so the player is removed from the previous item's
        // container before it is added below.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        mTikTokController.setData(dataBean,position);
        container.addView(videoView);
        videoView.setUrl(dataBean.getHref());
        Log.e("videoUrl", dataBean.getHref());

        // Both panels start hidden for each new video. The purchase check below shows one of them
        // when needed.
        mBuyRela = mTikTokController.findViewById(R.id.m_buy_rela);
        mBuyRela.setVisibility(View.GONE);
        mBuyChargeRela = mTikTokController.findViewById(R.id.m_buy_charge_rela);
        mBuyChargeRela.setVisibility(View.GONE);

        //判断此视频是否可以播放
        int isbuy = dataBean.getIsbuy();
         ((TextView) mTikTokController.findViewById(R.id.m_count_tv)).setText("是否花"+dataBean.getCoin()+"币购买此视频？");
        // Wired again for each video. Because the click reads dataBean when tapped, it buys
        // whichever video is current at that moment.
        mTikTokController.findViewById(R.id.m_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(dataBean.getId());
            }
        });
        // Before opening the coin screen, this switches back to the buy panel so the user can
        // retry the purchase on return.
        mTikTokController.findViewById(R.id.m_charge_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyRela.setVisibility(View.VISIBLE);
                mBuyChargeRela.setVisibility(View.GONE);
                IntentUtils.startActivity(VideoActivity.this, MyCoinActivity.class);
            }
        });
        // isbuy 1 means the video is already paid for and plays at once. Any other value disables
        // controller clicks and asks the server before playing.
        if (isbuy != 1){
            mTikTokController.setClick(false);
            isBuy(dataBean.getId());
        }else {
            mTikTokController.setClick(true);
            videoView.start();
        }




    }

    /**
     * Asks whether the user may watch video id. The loading dialog covers the request and is
     * dismissed on every response. Code 1 starts playback, 1005 shows the buy panel, 0 shows the
     * message, and other codes leave the panels as they are.
     */
    public void isBuy(String id){
        LoadingDialog.showLoading(this);
        HttpManager.getInstance()
                .geWechatMomentsDetil(id,
                        new HttpEngine.OnResponseCallback<HttpResponse.getWechatMomentsDetilData>() {
                            @Override
                            public void onResponse(int code, @Nullable String msg,
                                                   @Nullable HttpResponse.getWechatMomentsDetilData response) {
                                LoadingDialog.disDialog();
                                switch (code){
                                    case 0:
                                        ToastUtil.show(msg);
                                        break;
                                    case 1:
                                        //1 是  可以观看
                                        mBuyRela.setVisibility(View.GONE);
                                        mBuyChargeRela.setVisibility(View.GONE);
                                        toStart();
                                        break;
                                    case 1005:
                                        //1005 显示购买提示
                                        mBuyRela.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                        });
    }

    /**
     * Buys video id without a loading dialog. The callback hides both panels and plays on 1, shows
     * the charge panel on 1004, and shows the message on 0.
     */
    public  void buy(String id){
        HttpManager.getInstance()
                .getBuy(id,
                        new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                            private ChargeDialog chargeDialog;

                            @Override
                            public void onResponse(int code, @Nullable String msg,
                                                   @Nullable HttpResponse.StringsArray response) {
                                // A successful purchase hides the prompts and starts playback.
                                // 1004 (insufficient balance) swaps the buy panel for the charge
                                // panel.
                                switch (code){
                                    case 0:
                                        ToastUtil.show(msg);
                                        break;
                                    case 1:
                                        //购买成功 隐藏提示
                                        mBuyRela.setVisibility(View.GONE);
                                        mBuyChargeRela.setVisibility(View.GONE);
                                        toStart();
                                        break;
                                    case 1004:
                                        //1004 余额不足
                                        mBuyRela.setVisibility(View.GONE);
                                        mBuyChargeRela.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                        });
    }

    //购买成功
    public void toStart(){
        // Marks the item as paid locally, so returning to it plays without another server check.
        // The row at mCurrentPosition is refreshed with the item as payload.
        dataBean.setIsbuy(1);
        videoPlayListAdapter.notifyItemChanged(mCurrentPosition,dataBean);
        mTikTokController.setClick(true);
        videoView.start();
    }
    //定位位置
    public void scrollToPostion(){
        if (layoutManager != null){
            // Jumps straight to the item the screen was opened on, without scrolling through the
            // earlier ones.
            layoutManager.scrollToPositionWithOffset(mCurrentPosition, -DensityUtil.px2dip(VideoActivity.this,0));
        }
    }

    @Override
    protected void onResume() {
        // The null check covers lifecycle calls made before initView has created the player.
        if (videoView != null){
            videoView.resume();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (videoView != null){
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.release();
        }

        // Matches the registration in initView, so events stop reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLike(LiveEvent event){
        if (event != null){
            // The event's position indexes adapter items. The item is updated in place and passed
            // as payload, so only that row rebinds.
            UserWorkBean.DataBean dataBean = videoPlayListAdapter.getItem(event.getPostion());
            dataBean.setLikes(event.getLikeNumber());
            dataBean.setFabulous(event.getFabulous());
            dataBean.setChildrens(event.getChildrens());
            videoPlayListAdapter.notifyItemChanged(event.getPostion(),dataBean);
        }
    }

    /**
     * 评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComments(CommentsEvent event){
        if (event != null){
            // Copies the new comment count into the item at the event's position and rebinds only
            // that row.
            UserWorkBean.DataBean dataBean = videoPlayListAdapter.getItem(event.getPostion());
            dataBean.setComments(event.getCommentsNumber());
            videoPlayListAdapter.notifyItemChanged(event.getPostion(),dataBean);
        }
    }
}
