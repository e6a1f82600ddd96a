/*
 * Runs a vertical, page-by-page video feed in which a single VideoView is moved into the container
 * of whichever item is on screen. initEvent builds the like-animation frames, the paging layout
 * manager, adapter, player and TikTokController, then loads page 1; initListener wires refresh and
 * load-more to loadData and needs the adapter from initEvent to exist. startPlay binds the current
 * item to the controller and starts playback only for bought items; otherwise isBuy asks the
 * server, buy purchases, and both call toStart on success. EventBus events patch like, comment and
 * follow counts in place, onLazyLoad shows the upload entry by user type and resumes playback, and
 * relase pauses it.
 */
package com.daldetix.aimei.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import xyz.doikki.videoplayer.player.VideoView;
import com.flyco.roundview.RoundRelativeLayout;
import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.MyCoinActivity;
import com.daldetix.aimei.activity.PushActivity;
import com.daldetix.aimei.adapter.VideoPlayListAdapter;
import com.daldetix.aimei.base.BaseFragment;
import com.daldetix.aimei.bean.CommentsEvent;
import com.daldetix.aimei.bean.FollowEvent;
import com.daldetix.aimei.bean.LiveEvent;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.bean.VideoBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.interfaces.OnViewPagerListener;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.VideoIconUtil;
import com.daldetix.aimei.utils.VideoViewManager;
import com.daldetix.aimei.utils.ViewPagerLayoutManager;
import com.daldetix.aimei.view.video.TikTokController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends BaseFragment {
    @BindView(R.id.m_chat_user_list)
    RecyclerView mChatUserList;
    @BindView(R.id.m_Smart_refresh)
    SwipeRefreshLayout mSmartRefresh;
    @BindView(R.id.m_push_video)
    LinearLayout mPushVideo;
    @BindView(R.id.m_push)
    RoundRelativeLayout mPush;
    /**
     * Adapter index of the page that owns the player; page callbacks compare against it and
     * toStart uses it to refresh that row.
     */
    private int mCurrentPosition = 0;
    /**
     * Built once in initEvent and handed to the controller on every startPlay.
     */
    private Drawable[] mLikeAnimDrawables;

    private VideoPlayListAdapter videoPlayListAdapter;
    private int page = 1;
    private TikTokController mTikTokController;
    /**
     * One player reused for all items; startPlay detaches it from the previous item's container
     * before attaching it to the new one.
     */
    private VideoView videoView;
    /**
     * Buy prompt inside the controller, looked up in startPlay; the isBuy and buy callbacks use
     * it, so startPlay must have run before either responds.
     */
    private RelativeLayout mBuyRela;
    private boolean isData = false;
    private RelativeLayout mBuyChargeRela;
    /**
     * Item currently bound to the player; the buy button and toStart read this field when they
     * run, so they act on the item set by the latest startPlay.
     */
    private UserWorkBean.DataBean dataBean;

    @Override
    public void onLazyLoad() {

        // An empty uid skips the user request and hides the upload entry; otherwise a nonzero
        // customer_type shows it.
        if (!HttpManager.getInstance().getUid().isEmpty()) {
            HttpManager.getInstance().getUserData(new HttpEngine.OnResponseCallback<HttpResponse.getUserInfoData>() {
                @Override
                public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getUserInfoData result) {
                    if (code != 1) {
                        ToastUtil.show(msg);
                        return;
                    }
                    if (result.getData().getCustomer_type() != 0) {
                        mPushVideo.setVisibility(View.VISIBLE);
                        // Status-bar padding is applied whichever way visibility goes, so the
                        // entry sits below the status bar when shown.
                        setVideoTop();

                    } else {
                        mPushVideo.setVisibility(View.GONE);
                        setVideoTop();
                    }
                }
            });

        } else {
            mPushVideo.setVisibility(View.GONE);
            setVideoTop();
        }
        // Null until initEvent has created the player, so the first lazy load can come before
        // playback exists.
        if (videoView != null) {
            videoView.resume();
        }
    }


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_follow, container, false);
    }

    @Override
    protected void initListener() {

        mSmartRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isData = false;
                loadData("NETWORK_REFRESH");
            }
        });
        // videoPlayListAdapter is created in initEvent; this call needs initEvent to have run
        // first.
        videoPlayListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData("NETWORK_LOAD_MORE");
            }
        });

    }

    @Override
    public void initEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //获取点赞动画图片
        List<Integer> videoLikeAnim = VideoIconUtil.getVideoLikeAnim();
        // One drawable per resource id, in the order VideoIconUtil returns them.
        mLikeAnimDrawables = new Drawable[videoLikeAnim.size()];
        for (int i = 0; i < mLikeAnimDrawables.length; i++) {
            mLikeAnimDrawables[i] = ContextCompat.getDrawable(getActivity(), videoLikeAnim.get(i));
        }
        //创建ViewPagerLayoutManager
        final ViewPagerLayoutManager mManger = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        //设置滑动监听
        mManger.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

                //初始化后自动播放第一页
                startPlay(mCurrentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page holding the player releases it; other positions never had the
                // player attached.
                if (mCurrentPosition == position) {
                    videoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isButtom) {

                // Reselecting the current page returns early so playback is not restarted from the
                // beginning.
                if (mCurrentPosition == position) {
                    return;
                }
                //开始播放
                startPlay(position);
                mCurrentPosition = position;

            }
        });

        //设置布局管理器
        mChatUserList.setLayoutManager(mManger);
      videoPlayListAdapter = new VideoPlayListAdapter();
        mChatUserList.setAdapter(videoPlayListAdapter);
        videoView = new VideoView(getActivity());
        // Looping keeps the video repeating for as long as its page stays selected.
        videoView.setLooping(true);
        //创建封面控制器
        mTikTokController = new TikTokController(getActivity());

        videoView.setVideoController(mTikTokController);

        // The refresh branch of loadData calls startPlay once the first page arrives.
        loadData("NETWORK_REFRESH");

    }

    private void setVideoTop() {
        // status_bar_height is looked up by name in the android package; if it is not found the
        // height stays 0 and no padding is added.
        if (Build.VERSION.SDK_INT >= 19) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            mPushVideo.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @OnClick({R.id.m_push})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.m_push) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", -1);
            IntentUtils.startActivity(getActivity(), PushActivity.class, bundle);
        }
    }

    /**
     * 开始播放
     *
     * @param position
     */
    private void startPlay(int position) {

        // Takes the first child attached to the RecyclerView as the item view for position; before
        // any child is laid out it is null and nothing plays.
        View itemView = mChatUserList.getChildAt(0);

        if (itemView == null || position >= videoPlayListAdapter.getData().size()) {
            return;
        }

        // position must be inside the adapter data. An empty list or an index past the end plays
        // nothing, because the check above returns first.
        dataBean = videoPlayListAdapter.getData().get(position);
        //将视频添加到每个Item界面中
        FrameLayout playerContainer = itemView.findViewById(R.id.container);
        ImageView item_cover_thumb = mTikTokController.findViewById(R.id.iv_thumb);
        //白色占位图
        Glide.with(this).load(dataBean.getThumb()).placeholder(android.R.color.white).into(item_cover_thumb);

        //将播放器从原来的容器移除
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }

        playerContainer.addView(videoView);

        //视频控制器绑定数据
        mTikTokController.setData(dataBean, position);

        mTikTokController.setLikeAnimDrawables(mLikeAnimDrawables);

        //设置视频播放地址
        videoView.setUrl(dataBean.getHref());
        VideoViewManager.instance().setVideoView(videoView);
        mBuyRela = mTikTokController.findViewById(R.id.m_buy_rela);
        // Both purchase panels start hidden for each item; only the isBuy, buy and charge-link
        // handlers reveal them.
        mBuyRela.setVisibility(View.GONE);

        mBuyChargeRela = mTikTokController.findViewById(R.id.m_buy_charge_rela);
        mBuyChargeRela.setVisibility(View.GONE);
        int isbuy = dataBean.getIsbuy();
        TextView mCount = mTikTokController.findViewById(R.id.m_count_tv);
        mCount.setText("是否花" + dataBean.getCoin() + "币购买此视频？");
        // The listener is set again on each startPlay but reads the dataBean field, so it always
        // buys the item currently bound.
        mTikTokController.findViewById(R.id.m_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(dataBean.getId());
            }
        });
        // Going to recharge puts the buy prompt back in place of the charge prompt, so the user
        // sees it again on return.
        mTikTokController.findViewById(R.id.m_charge_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyRela.setVisibility(View.VISIBLE);
                mBuyChargeRela.setVisibility(View.GONE);
                IntentUtils.startActivity(getActivity(), MyCoinActivity.class);

            }
        });

        // isbuy 1 enables controller clicks and plays at once; any other value disables clicks
        // until isBuy or buy succeeds and calls toStart.
        if (isbuy != 1) {
            mTikTokController.setClick(false);
            isBuy(dataBean.getId());
        } else {
            mTikTokController.setClick(true);
            videoView.start();
        }

    }

    public void isBuy(String id) {
        LoadingDialog.showLoading(getActivity());
        HttpManager.getInstance().geWechatMomentsDetil(id, new HttpEngine.OnResponseCallback<HttpResponse.getWechatMomentsDetilData>() {


            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getWechatMomentsDetilData result) {
                LoadingDialog.disDialog();

                // Code 1 allows playback, 1005 shows the buy prompt, 0 shows the message; any
                // other code only closes the loading dialog.
                switch (code) {
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1:
                        mBuyRela.setVisibility(View.GONE);
                        mBuyChargeRela.setVisibility(View.GONE);
                        toStart();
                        break;
                    case 1005:
                        mBuyRela.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    public void buy(String id) {
        HttpManager.getInstance().getBuy(id, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {


            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray result) {
                // Code 1 plays the video, 1004 swaps the buy prompt for the charge prompt, 0 shows
                // the message; other codes change nothing.
                switch (code) {
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1:

                        mBuyRela.setVisibility(View.GONE);
                        mBuyChargeRela.setVisibility(View.GONE);
                        toStart();
                        break;
                    case 1004:
                        mBuyRela.setVisibility(View.GONE);
                        mBuyChargeRela.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });
    }

    /**
     * Marks the item bought locally and refreshes its row with a payload, so rebinding it later
     * starts playback without another server check.
     */
    public void toStart() {
        dataBean.setIsbuy(1);
        videoPlayListAdapter.notifyItemChanged(mCurrentPosition, dataBean);
        mTikTokController.setClick(true);
        videoView.start();
    }

    public void loadData(final String loadType) {
        HttpManager.getInstance().getVideoListData(page, "", new HttpEngine.OnResponseCallback<HttpResponse.getVideoListData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getVideoListData result) {
                if (code != 1) {
                    ToastUtil.show(msg);
                    // Only a failed load-more is reported to the adapter; a failed refresh shows
                    // the message and stops the spinner.
                    if (loadType.equals("NETWORK_LOAD_MORE")) {
                        page--;
                        videoPlayListAdapter.loadMoreFail();
                    } else {
                        mSmartRefresh.setRefreshing(false);
                    }
                    return;
                }
                VideoBean videoBean = result.getData();
                List<UserWorkBean.DataBean> list = videoBean.getData();
                if (loadType.equals("NETWORK_REFRESH")) {
                    mSmartRefresh.setRefreshing(false);
                    // The refresh keeps mCurrentPosition, so playback resumes at the same index in
                    // the new list; if the new list is shorter, startPlay's range check plays
                    // nothing.
                    videoPlayListAdapter.setNewData(list);
                    startPlay(mCurrentPosition);
                } else {
                    videoPlayListAdapter.addData(list);
                }
                // Same last-page rule as the refresh path: fewer items than per_page ends
                // load-more, a full page lets the adapter ask for the next one.
                if (list.size() < videoBean.getPer_page()) {
                    videoPlayListAdapter.loadMoreEnd();
                } else {
                    videoPlayListAdapter.loadMoreComplete();

                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLike(LiveEvent liveEvent) {
        if (null != liveEvent) {
            // The event's position indexes the adapter data directly, so it must still point at
            // the same item when the event arrives.
            UserWorkBean.DataBean item = videoPlayListAdapter.getItem(liveEvent.getPostion());
            item.setLikes(liveEvent.getLikeNumber());
            item.setFabulous(liveEvent.getFabulous());
            item.setChildrens(liveEvent.getChildrens());
            videoPlayListAdapter.notifyItemChanged(liveEvent.getPostion(), item);

        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComments(CommentsEvent commentsEvent) {
        if (null != commentsEvent) {
            UserWorkBean.DataBean item = videoPlayListAdapter.getItem(commentsEvent.getPostion());
            item.setComments(commentsEvent.getCommentsNumber());
            videoPlayListAdapter.notifyItemChanged(commentsEvent.getPostion(), item);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFollow(FollowEvent followEvent) {
        // Every item with the matching uid is updated, since one uploader can appear several times
        // in the feed.
        if (followEvent != null) {
            List<UserWorkBean.DataBean> data = videoPlayListAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getUid().equals(followEvent.getUid())) {
                    data.get(i).setFollow(followEvent.getFollow());
                    videoPlayListAdapter.notifyItemChanged(i, data.get(i));
                }


            }

        }
    }

    @Override
    public void relase() {
        super.relase();
        if (videoView != null) {
            videoView.pause();
        }
    }
}
