/*
 * Runs a paged feed of posts in a pull-to-refresh list, with follow, like, profile, buy and
 * image-viewer actions on each row. initEvent registers with EventBus, builds the adapter and
 * starts the first load, and initListener then wires refresh, load-more and row clicks onto that
 * adapter. Callbacks from loadData, isFollow and setGive change the adapter's items in place and
 * redraw the affected row. LiveEvent and CommentsEvent posted on EventBus do the same for like and
 * comment data at a given position. Players in rows are released as the rows detach, and relase
 * pauses the one held by VideoViewManager.
 */
package com.daldetix.aimei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import xyz.doikki.videoplayer.player.VideoView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.DetilImageLookActivity;
import com.daldetix.aimei.activity.UserInfoActivity;
import com.daldetix.aimei.adapter.UserInfoOneAdapter;
import com.daldetix.aimei.adapter.WechatMomentsAdapter;
import com.daldetix.aimei.base.BaseFragment;
import com.daldetix.aimei.bean.CommentsEvent;
import com.daldetix.aimei.bean.LiveEvent;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.bean.WechatMomentsListBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.VideoViewManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CenterFragment extends BaseFragment {
    @BindView(R.id.m_data_recycle)
    RecyclerView mDataRecycle;
    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private WechatMomentsAdapter wechatMomentsAdapter;
    /**
     * Page index starting at 1 and shared by refresh and load-more. Refresh resets it to 1,
     * load-more increments it before the request, and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * Holds only the player of the most recently detached row.
     */
    private VideoView videoView;
    /**
     * Posts from the last response of loadData, not the full list shown in the adapter.
     */
    private List<WechatMomentsListBean.DataBean> userWorkBeanList;
    /**
     * Set by the item click listener to the post that was clicked.
     */
    private WechatMomentsListBean.DataBean item;

    @Override
    public void onLazyLoad() {
        // With no uid no request is made and setTopView gets false. Otherwise the user data
        // response decides the flag.
        if (HttpManager.getInstance().getUid().isEmpty()) {
            setTopView("朋友圈",false);
        } else {
            HttpManager.getInstance().getUserData(new HttpEngine.OnResponseCallback<HttpResponse.getUserInfoData>() {
                @Override
                public void onResponse(int code, @Nullable String error, @Nullable HttpResponse.getUserInfoData data) {
                    if (code != 1) {
                        ToastUtil.show(error);
                        return;
                    }
                    // The flag passed to setTopView is true only for a nonzero customer type.
                    if (data.getData().getCustomer_type() != 0) {
                        setTopView("朋友圈",true);
                    } else {
                        setTopView("朋友圈",false);
                    }
                }
            });
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_center, container, false);
    }

    @Override
    protected void initListener() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mSmartRefresh.finishLoadMore();
                loadData("NETWORK_REFRESH");
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                mSmartRefresh.finishRefresh();
                loadData("NETWORK_LOAD_MORE");
            }
        });
        // wechatMomentsAdapter must already exist here, so initEvent has to have run before this
        // method.
        wechatMomentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WechatMomentsListBean.DataBean item = (WechatMomentsListBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.m_follow_tv:
                        isFollow(item, position);
                        break;
                    case R.id.m_heard_img:
                        // The header image opens the poster's profile, identified by the post's
                        // uid under "touid".
                        Bundle bundle = new Bundle();
                        bundle.putString("touid", item.getUid());
                        IntentUtils.startActivity(getContext(), UserInfoActivity.class, bundle);
                        break;
                    case R.id.m_like_btn:
                        setGive(item.getId(), position);
                        break;
                }
            }
        });
        wechatMomentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked post is kept in the item field, and its id and coin go to isBuy
                // together with 0 and the row position.
                item = (WechatMomentsListBean.DataBean) adapter.getItem(position);
                String coin = item.getCoin();
                isBuy(item.getId(), coin, 0, position);
            }
        });

        wechatMomentsAdapter.setOnImageClick(new UserInfoOneAdapter.OnImageClick() {
            @Override
            public void onImageClick(int Postion, int itemPostion, View itemView) {
                // Postion is the index of the tapped image and itemPostion the row index. Both go
                // into the bundle along with the whole post, type 0 and the poster's uid.
                WechatMomentsListBean.DataBean item1 = wechatMomentsAdapter.getItem(itemPostion);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("data", item1);
                bundle1.putInt("type", 0);
                bundle1.putInt("postion", Postion);
                bundle1.putInt("itemPostion", itemPostion);
                bundle1.putString("toUid", item1.getUid());
                IntentUtils.startActivity(getActivity(), DetilImageLookActivity.class, bundle1);
            }
        });

    }

    @Override
    public void initEvent() {
        // EventBus throws if the same subscriber registers twice, so the guard lets initEvent run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mDataRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        wechatMomentsAdapter = new WechatMomentsAdapter();
        mDataRecycle.setAdapter(wechatMomentsAdapter);

        // The dialog is closed in loadData's callback on both success and failure.
        LoadingDialog.showLoading(getActivity());
        loadData("NETWORK_REFRESH");
        mDataRecycle.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // release the player of a row scrolled off screen unless it is in full screen
                videoView = view.findViewById(R.id.m_video);
                if ((videoView != null) && !videoView.isFullScreen()) {
                    videoView.release();
                }
            }
        });
    }


    public void loadData(String tag) {
        HttpManager.getInstance().getWechatMomentsList(page, new HttpEngine.OnResponseCallback<HttpResponse.getWechatMomentsData>() {
            @Override
            public void onResponse(int code, @Nullable String error, @Nullable HttpResponse.getWechatMomentsData data) {
                // On failure the loading dialog is closed, the refresh or load-more indicator is
                // finished and a load-more page is stepped back so it is requested again.
                if (code != 1) {
                    ToastUtil.show(error);
                    LoadingDialog.disDialog();
                    if (tag.equals("NETWORK_REFRESH")) {
                        mSmartRefresh.finishRefresh();
                    } else {
                        page--;
                        mSmartRefresh.finishLoadMore();
                    }
                    return;
                }
                LoadingDialog.disDialog();
                WechatMomentsListBean wechatMomentsListBean = data.getData();
                userWorkBeanList = wechatMomentsListBean.getData();
                // A refresh replaces all rows and ends the refresh indicator. Only the load-more
                // branch compares the number of posts returned with per_page.
                if (tag.equals("NETWORK_REFRESH")) {
                    mSmartRefresh.finishRefresh();
                        wechatMomentsAdapter.setNewData(userWorkBeanList);
                } else {
                        wechatMomentsAdapter.addData(userWorkBeanList);
                        // For example, with per_page 10 a load-more that returns 3 posts marks the
                        // end of the list, while 10 posts keeps load-more open.
                        if (userWorkBeanList.size() < wechatMomentsListBean.getPer_page()) {
                            mSmartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefresh.finishLoadMore();
                        }
                }
            }
        });
    }

    public void isFollow(WechatMomentsListBean.DataBean item, int postion) {
        HttpManager.getInstance().setFollow(item.getUid(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String error, @Nullable HttpResponse.StringsArray data) {
                if (code != 1) {
                    ToastUtil.show(error);
                    return;
                }
                // The new follow state comes from the response message: it is 1 only when the
                // message equals the success text, and 0 for any other message.
                if (error.equals("关注成功")) {
                    item.setFollow(1);
                } else {
                    item.setFollow(0);
                }
                // Redraws the row so its follow control reflects the new state.
                wechatMomentsAdapter.notifyItemChanged(postion);

            }
        });
    }


    public void setGive(String id, int postion) {
        HttpManager.getInstance().setGive(id, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String error, @Nullable HttpResponse.StringsArray data) {
                if (code != 1) {
                    ToastUtil.show(error);
                    return;
                }
                // The post is read by position when the response arrives, so whatever post sits at
                // that position then is the one updated.
                WechatMomentsListBean.DataBean item = wechatMomentsAdapter.getItem(postion);
                int likes = item.getLikes();
                List<UserWorkBean.DataBean.ChildrensBean> childrens = item.getChildrens();
                // Toggles the like locally without reloading. A liked post (fabulous nonzero) with
                // 5 likes drops to 4, and the current user's entry is removed from its liker list.
                // An unliked post with 5 likes goes to 6 and gains an entry with the user's id and
                // avatar.
                if (item.getFabulous() != 0) {
                    item.setLikes(likes - 1);
                    item.setFabulous(0);
                    for (int i = 0; i < childrens.size(); i++) {
                        if (childrens.get(i).getUid().equals(HttpManager.getInstance().getLoginBean().getId())){
                            childrens.remove(i);
                        }
                    }
                } else {
                    item.setLikes(likes + 1);
                    item.setFabulous(1);
                    UserWorkBean.DataBean.ChildrensBean childrensBean = new UserWorkBean.DataBean.ChildrensBean();
                    childrensBean.setUid(HttpManager.getInstance().getLoginBean().getId());
                    childrensBean.setAvatar(HttpManager.getInstance().getLoginBean().getAvatar());
                    childrens.add(childrensBean);
                }
                // Notifies with the item as payload, so only this row is redrawn.
                wechatMomentsAdapter.notifyItemChanged(postion, item);

            }
        });
    }

    /**
     * Runs on the main thread. Copies the like count, like flag and liker list carried by the
     * event into the post at the event's position, so that position must still index the same post
     * in the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLike(LiveEvent event) {
        if (event != null) {
            WechatMomentsListBean.DataBean item = wechatMomentsAdapter.getItem(event.getPostion());
            item.setLikes(event.getLikeNumber());
            item.setFabulous(event.getFabulous());
            item.setChildrens(event.getChildrens());
            wechatMomentsAdapter.notifyItemChanged(event.getPostion());
        }
    }

    /**
     * Runs on the main thread, copies only the comment count from the event into the post at its
     * position, and redraws that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComments(CommentsEvent event) {
        if (event != null) {
            WechatMomentsListBean.DataBean item = wechatMomentsAdapter.getItem(event.getPostion());
            item.setComments(event.getCommentsNumber());
            wechatMomentsAdapter.notifyItemChanged(event.getPostion());
        }
    }

    /**
     * Runs the base release first, then pauses the player held by VideoViewManager.
     */
    @Override
    public void relase() {
        super.relase();
        VideoViewManager.instance().pause();
    }



    @Override
    public void onClick(View view) {
    }
}
