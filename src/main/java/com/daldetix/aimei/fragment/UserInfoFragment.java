/*
 * Shows one tab of another user's home page, chosen by the "type" argument: 1 a moments feed, 2 a
 * profile sheet, 3 works, 4 a video grid. initEvent reads the arguments, picks the layout manager
 * and adapter, and wires pull-to-refresh and load-more. onLazyLoad and both refresh listeners call
 * loadData, which asks HttpManager for page `page` of that type for user `touid` and passes the
 * reply to one of four setters that replace or append adapter data. initListener skips any adapter
 * still null, so its listeners attach only if initEvent has created the adapters first. EventBus
 * events patch like, comment and purchase state into the already loaded rows in place.
 */
package com.daldetix.aimei.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import xyz.doikki.videoplayer.player.VideoView;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.ImageLookActivity;
import com.daldetix.aimei.activity.LoginActivity;
import com.daldetix.aimei.activity.MyWorkImageActivity;
import com.daldetix.aimei.activity.VideoActivity;
import com.daldetix.aimei.adapter.UserInfoOneAdapter;
import com.daldetix.aimei.adapter.UserInfoThreeAdapter;
import com.daldetix.aimei.adapter.UserInfoTwoAdapter;
import com.daldetix.aimei.adapter.UserInfoVideoAdapter;
import com.daldetix.aimei.base.BaseViewPagerFragment;
import com.daldetix.aimei.bean.BuyEvent;
import com.daldetix.aimei.bean.CommentsEvent;
import com.daldetix.aimei.bean.LiveEvent;
import com.daldetix.aimei.bean.ReviewBean;
import com.daldetix.aimei.bean.UserHomePageDataBean;
import com.daldetix.aimei.bean.UserInfoTwoBean;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.DensityUtil;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.VideoViewManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoFragment extends BaseViewPagerFragment {

    @BindView(R.id.m_data_recycle)
    RecyclerView mDataRecycle;
    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Read once from the "type" argument; every switch in this class handles only the values 1 to
     * 4, so any other value gets no adapter and no request.
     */
    private int type;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private UserInfoOneAdapter userInfoOneAdapter;
    private UserInfoTwoAdapter userInfoTwoAdapter;
    private UserInfoThreeAdapter userInfoThreeAdapter;
    private UserInfoVideoAdapter userInfoVideoAdapter;
    /**
     * One-based page sent with each request: reset to 1 by onLazyLoad and pull-to-refresh, raised
     * before a load-more and lowered again if that load fails; it is also passed on to
     * VideoActivity.
     */
    private int page = 1;
    private String touid;
    /**
     * Holds only the most recently received page, not the whole list shown in the adapter.
     */
    private List<UserWorkBean.DataBean> userWorkBeanList;
    private String avatar;
    private String user_nicename;
    /**
     * Payload of the last successful reply; the video click handler reads its id to stamp the
     * owner onto every video item.
     */
    private UserHomePageDataBean userHomePageDataBean;
    private UserWorkBean users_works;
    /**
     * Null when the no-argument constructor was used; showImage then fills it lazily.
     */
    private ImageWatcher mImageImgeWatcher;

    /**
     * The ImageWatcher is held only for showImage.
     */
    public UserInfoFragment(ImageWatcher mImageImgeWatcher) {
        this.mImageImgeWatcher = mImageImgeWatcher;
    }

    /**
     * The system rebuilds the fragment through this one; showImage then takes the activity's ImageWatcher.
     */
    public UserInfoFragment() {
    }

    /**
     * Starts over from page 1 and shows the loading dialog that loadData's callback closes on both
     * success and failure; both layout managers are scrolled to item 0 first so the reloaded list
     * is shown from its top.
     */
    @Override
    public void onLazyLoad() {
        page = 1;
        LoadingDialog.showLoading(getActivity());
        scrollToBottom();
        scrollToBottom2();
        // All four tabs reload the same way; any other type sends no request.
        switch (type) {
            case 1:
                loadData("NETWORK_REFRESH");
                break;
            case 2:
                loadData("NETWORK_REFRESH");
                break;
            case 3:
                loadData("NETWORK_REFRESH");
                break;
            case 4:
                loadData("NETWORK_REFRESH");
                break;
        }
    }

    @Override
    public View initView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_user_info, viewGroup, false);
    }

    @Override
    protected void initListener() {
        if (userInfoOneAdapter != null){
            // A moments row tap passes the item's id and coin value to isBuy, together with 1 and
            // the row position.
            userInfoOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    UserWorkBean.DataBean item = (UserWorkBean.DataBean) adapter.getItem(position);
                    String coin = item.getCoin();
                    isBuy(item.getId(),1,coin,position);
                }
            });
            userInfoOneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Liking requires a login; without one the login screen opens and nothing else
                    // happens.
                    if (!checkLogin()) {
                        IntentUtils.startActivity(getActivity(), LoginActivity.class);
                        return;
                    }
                    UserWorkBean.DataBean item = (UserWorkBean.DataBean) adapter.getItem(position);
                    // Only the like button among the row's child views triggers an action.
                    if (view.getId() == R.id.m_like_btn) {
                        setGive(item.getId(), position);
                        //点赞
                    }
                }
            });

            // position is the index of the tapped image inside the post and itemPosition is the
            // post's row; both go to ImageLookActivity with the post and the page owner's id.
            userInfoOneAdapter.setOnImageClick(new UserInfoOneAdapter.OnImageClick() {
                @Override
                public void onImageClick(int position, int itemPosition, View view) {
                    UserWorkBean.DataBean item = userInfoOneAdapter.getItem(itemPosition);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item);
                    bundle.putInt("type", 0);
                    bundle.putInt("postion", position);
                    bundle.putInt("itemPostion", itemPosition);
                    bundle.putString("toUid", touid);
                    IntentUtils.startActivity(getActivity(), ImageLookActivity.class,bundle);
                }
            });
        }

        if (userInfoThreeAdapter != null){

            // A works row tap opens MyWorkImageActivity with that item and its row position.
            userInfoThreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    UserWorkBean.DataBean item = (UserWorkBean.DataBean) adapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", item);
                    bundle.putInt("postion", position);
                    IntentUtils.startActivity(getActivity(), MyWorkImageActivity.class,bundle);

                }
            });

        }

        if (userInfoVideoAdapter != null){
            userInfoVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // This is the adapter's own list, so stamping the owner's id changes the items
                    // the adapter keeps; the whole loaded list, the current page and the tapped
                    // position are handed to VideoActivity.
                    List<UserWorkBean.DataBean> data = userInfoVideoAdapter.getData();
                    for (int i = 0;i < data.size();i++){
                        data.get(i).setUid(userHomePageDataBean.getId());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) data);
                    bundle.putInt("page", page);
                    bundle.putInt("postion", position);
                    bundle.putString("touid", touid);
                    IntentUtils.startActivity(getActivity(), VideoActivity.class,bundle);
                }
            });
        }
    }

    /**
     * view must be an ImageView or the cast throws. The tapped view is stored in a SparseArray
     * under its index in the list, so the watcher can animate from it; the URLs are parsed in list
     * order.
     */
    public void showImage(View view, List<String> imgList, int postion) {
        ImageView imgView = ((ImageView) view);
        SparseArray<ImageView> imgViews = new SparseArray<>();
        imgViews.put(postion, imgView);

        List<Uri> imgUrls = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            imgUrls.add(Uri.parse(imgList.get(i)));
        }
        // Falls back to the activity's watcher, found by id, when none was passed to the
        // constructor.
        if (mImageImgeWatcher == null) {
            mImageImgeWatcher = getActivity().findViewById(R.id.m_image_imgeWatcher);
        }
        mImageImgeWatcher.show(imgView, imgViews, imgUrls);
    }
    /**
     * Only delegates to the base class.
     */
    @Override
    public void toVideo(int position) {
        super.toVideo(position);
    }

    /**
     * Toggles the like on a moments row after the server answers, then updates the row locally
     * instead of reloading. For example likes 5 with fabulous 0 becomes likes 6 with fabulous 1
     * and an entry for the logged-in user appended to childrens; a second toggle returns to 5 and
     * 0 and removes entries whose uid is that user's id.
     */
    public void setGive(String id, final int postion) {
        HttpManager.getInstance().setGive(id, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int i, @Nullable String s, @Nullable HttpResponse.StringsArray stringsArray) {
                // On any code other than 1 the server message is shown and the row stays
                // unchanged.
                if (i != 1) {
                    ToastUtil.show(s);
                } else {
                    UserWorkBean.DataBean item = userInfoOneAdapter.getItem(postion);
                    int likes = item.getLikes();
                    List<UserWorkBean.DataBean.ChildrensBean> childrens = item.getChildrens();
                    if (item.getFabulous() != 0) {
                        item.setLikes(likes - 1);
                        item.setFabulous(0);
                        for (int i1 = 0; i1 < childrens.size(); i1++) {
                            if (childrens.get(i1).getUid().equals(HttpManager.getInstance().getLoginBean().getId())) {
                                childrens.remove(i1);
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
                    // Passing the item as payload lets the adapter refresh that one row in part.
                    userInfoOneAdapter.notifyItemChanged(postion, item);
                }
            }
        });
    }

    /**
     * Registration is guarded so a repeated call does not register twice; onDestroy undoes it. The
     * fragment must be created with arguments, since getArguments() is dereferenced directly.
     */
    @Override
    public void initEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        type = arguments.getInt("type", 0);
        touid = arguments.getString("touid");
        // Both managers are built on every call but only one is attached; the scroll helpers
        // null-check them. The grid shows videos three to a row.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        switch (type) {
            case 1://朋友圈
                mDataRecycle.setLayoutManager(linearLayoutManager);
                userInfoOneAdapter = new UserInfoOneAdapter();
                mDataRecycle.setAdapter(userInfoOneAdapter);
                break;
            case 2:// 个人专业信息
                mDataRecycle.setLayoutManager(linearLayoutManager);
                // The profile tab comes from a single reply, so pull-to-refresh and load-more are
                // switched off.
                mSmartRefresh.setEnableRefresh(false);
                mSmartRefresh.setEnableLoadMore(false);
                userInfoTwoAdapter = new UserInfoTwoAdapter();
                mDataRecycle.setAdapter(userInfoTwoAdapter);
                break;
            case 3:// 我的作品
                mDataRecycle.setLayoutManager(linearLayoutManager);
                userInfoThreeAdapter = new UserInfoThreeAdapter();
                mDataRecycle.setAdapter(userInfoThreeAdapter);
                break;
            case 4:// 视频
                mDataRecycle.setLayoutManager(gridLayoutManager);
                userInfoVideoAdapter = new UserInfoVideoAdapter();
                mDataRecycle.setAdapter(userInfoVideoAdapter);
                break;
        }
        // When a row holding an m_video player scrolls off screen its player is released, unless
        // it is in full screen.
        mDataRecycle.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                VideoView videoView = view.findViewById(R.id.m_video);
                if (null != videoView && !videoView.isFullScreen()) {
                    videoView.release();
                }
            }
        });
        // Pull-to-refresh restarts at page 1 and closes any pending load-more indicator so the two
        // can't run together.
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
                // The page is advanced before the request and stepped back if the load fails.
                page++;
                mSmartRefresh.finishRefresh();
                loadData("NETWORK_LOAD_MORE");
            }
        });
    }

    /**
     * loadType picks either replacing the list ("NETWORK_REFRESH") or appending to it. On a non-1
     * code the toast shows and the loading dialog and the refresh indicators are closed.
     */
    public void loadData(String loadType) {
        // The request is keyed by touid, type and the current page; the reply is handled on the
        // callback of HttpManager.
        HttpManager.getInstance().getOtherUserData(touid, type, page, new HttpEngine.OnResponseCallback<HttpResponse.getUserHomePageData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getUserHomePageData getUserHomePageData) {
                if (code != 1) {
                    showToast(msg);
                    // Undoes the page++ from the load-more listener so the next load-more asks for
                    // the same page again.
                    if (loadType.equals("NETWORK_LOAD_MORE")) page--;
                    LoadingDialog.disDialog();
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                } else {
                    LoadingDialog.disDialog();
                   // A code of 1 is taken to carry a payload; the tab type decides which setter
                   // turns it into adapter data.
                   userHomePageDataBean = getUserHomePageData.getData();
                    switch (type) {
                        case 1://朋友圈
                            setMoments(userHomePageDataBean, loadType);
                            break;
                        case 2:// 个人专业信息
                            setUserInfoBean(userHomePageDataBean);
                            break;
                        case 3:// 我的作品
                            setMyWorks(userHomePageDataBean, loadType);
                            break;
                        case 4:// 视频
                            setMyVideo(userHomePageDataBean, loadType);
                            break;
                    }

                }

            }
        });
    }

    /**
     * Builds five fixed sections. Without review entry 0, the sections built from it are left out.
     * Concatenating with "" turns null fields into the text "null".
     */
    public void setUserInfoBean(UserHomePageDataBean userHomePageDataBean) {
        // getReview() must return a non-null list; only its first entry is used. With it the list
        // has five sections, without it two: basic data and services.
        List<ReviewBean> review = userHomePageDataBean.getReview();
        ReviewBean reviewBean = review.isEmpty() ? null : review.get(0);
        List<UserInfoTwoBean> userInfoTwoBeanList = new ArrayList<>();
        UserInfoTwoBean userInfoTwoBean1 = new UserInfoTwoBean();
        userInfoTwoBean1.setTitle("基础资料");
        List<UserInfoTwoBean.UserInfoBean> userInfoBeanList1 = new ArrayList<>();
        userInfoBeanList1.add(new UserInfoTwoBean.UserInfoBean("年龄", userHomePageDataBean.getAge() + ""));
        userInfoBeanList1.add(new UserInfoTwoBean.UserInfoBean("星座", userHomePageDataBean.getConstellation() + ""));
        userInfoBeanList1.add(new UserInfoTwoBean.UserInfoBean("地址", userHomePageDataBean.getLocation() + ""));
        userInfoBeanList1.add(new UserInfoTwoBean.UserInfoBean("爱好", userHomePageDataBean.getHobby() + ""));
        userInfoTwoBean1.setUserInfoBeans(userInfoBeanList1);
        userInfoTwoBeanList.add(userInfoTwoBean1);

        if (reviewBean != null) {
            UserInfoTwoBean userInfoTwoBean2 = new UserInfoTwoBean();
            userInfoTwoBean2.setTitle("个人信息");
            List<UserInfoTwoBean.UserInfoBean> userInfoBeanList2 = new ArrayList<>();
            userInfoBeanList2.add(new UserInfoTwoBean.UserInfoBean("身高", reviewBean.getCm() + ""));
            userInfoBeanList2.add(new UserInfoTwoBean.UserInfoBean("体重", reviewBean.getKg() + ""));
            userInfoBeanList2.add(new UserInfoTwoBean.UserInfoBean("鞋码", reviewBean.getShoe_size() + ""));
            userInfoBeanList2.add(new UserInfoTwoBean.UserInfoBean("胸围", reviewBean.getBust() + ""));
            userInfoBeanList2.add(new UserInfoTwoBean.UserInfoBean("腰围", reviewBean.getThe_waist() + ""));
            userInfoBeanList2.add(new UserInfoTwoBean.UserInfoBean("臀围", reviewBean.getHipline() + ""));
            userInfoBeanList2.add(new UserInfoTwoBean.UserInfoBean("头发颜色", reviewBean.getHair_color() + ""));
            userInfoTwoBean2.setUserInfoBeans(userInfoBeanList2);
            userInfoTwoBeanList.add(userInfoTwoBean2);

            UserInfoTwoBean userInfoTwoBean3 = new UserInfoTwoBean();
            userInfoTwoBean3.setTitle("工作经历");
            List<UserInfoTwoBean.UserInfoBean> userInfoBeanList3 = new ArrayList<>();
            userInfoBeanList3.add(new UserInfoTwoBean.UserInfoBean("介绍", reviewBean.getNotes() + ""));
            userInfoTwoBean3.setUserInfoBeans(userInfoBeanList3);
            userInfoTwoBeanList.add(userInfoTwoBean3);

            UserInfoTwoBean userInfoTwoBean4 = new UserInfoTwoBean();
            userInfoTwoBean4.setTitle("工作报价");
            userInfoTwoBean4.setModelSetOfferJobBeanList(reviewBean.getModelSetOfferJob());
            userInfoTwoBeanList.add(userInfoTwoBean4);
        }

        UserInfoTwoBean userInfoTwoBean5 = new UserInfoTwoBean();
        userInfoTwoBean5.setTitle("服务");
        // The services section is added in both cases and is always last.
        userInfoTwoBean5.setModelTypeBeanList(userHomePageDataBean.getModelStyle());
        userInfoTwoBeanList.add(userInfoTwoBean5);
        userInfoTwoAdapter.setNewData(userInfoTwoBeanList);
    }

    /**
     * Also stores the owner's avatar and nickname on the adapter on every load, so rows can show
     * them.
     */
    public void setMoments(UserHomePageDataBean data, String loadType) {
        users_works = data.getUsers_works();
        userWorkBeanList = users_works.getData();
        avatar = data.getAvatar();
        user_nicename = data.getUser_nicename();
        userInfoOneAdapter.setUserInfo(avatar, user_nicename);
        if (loadType.equals("NETWORK_REFRESH")) {
            mSmartRefresh.finishRefresh();
            userInfoOneAdapter.setNewData(userWorkBeanList);

        } else {
            mSmartRefresh.finishLoadMore();
            userInfoOneAdapter.addData(userWorkBeanList);
            // A short page marks the end: with per_page 10, a page of 7 stops further load-more,
            // while a full page of 10 allows one more request, and if that one returns 0 items (0
            // < 10) it ends there.
            if (userWorkBeanList.size() < users_works.getPer_page()) {
                mSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefresh.finishLoadMore();
            }
        }
    }

    /**
     * Same replace-or-append and short-page rule as setMoments, without any user info.
     */
    public void setMyWorks(UserHomePageDataBean data, String loadType) {
        users_works = data.getUsers_works();
        userWorkBeanList = users_works.getData();
        if (loadType.equals("NETWORK_REFRESH")) {
            mSmartRefresh.finishRefresh();
            userInfoThreeAdapter.setNewData(userWorkBeanList);
        } else {
            mSmartRefresh.finishLoadMore();
            userInfoThreeAdapter.addData(userWorkBeanList);
            if (userWorkBeanList.size() < users_works.getPer_page()) {
                mSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefresh.finishLoadMore();
            }
        }
    }

    /**
     * Copies the owner's avatar into every video item of the page before it is shown, then follows
     * the same paging rule as setMoments.
     */
    public void setMyVideo(UserHomePageDataBean data, String loadType) {
        users_works = data.getUsers_works();
        userWorkBeanList = users_works.getData();
        if (data != null){
            for (int i = 0; i< userWorkBeanList.size();i++) {
                userWorkBeanList.get(i).setAvatar(data.getAvatar());
            }
        }
        userInfoVideoAdapter.setUserInfo(data.getAvatar(),data.getUser_nicename());
        if (loadType.equals("NETWORK_REFRESH")) {
            mSmartRefresh.finishRefresh();
            userInfoVideoAdapter.setNewData(userWorkBeanList);
        } else {
            mSmartRefresh.finishLoadMore();
            userInfoVideoAdapter.addData(userWorkBeanList);
            if (userWorkBeanList.size() < users_works.getPer_page()) {
                mSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefresh.finishLoadMore();
            }
        }
    }

    /**
     * Despite its name, this jumps the list to item 0; it does nothing before initEvent has
     * created the manager.
     */
    public void scrollToBottom() {
        if (linearLayoutManager != null)
            linearLayoutManager.scrollToPositionWithOffset(0, -DensityUtil.px2dip(getActivity(), 0));
    }

    /**
     * Same jump to item 0 for the video grid.
     */
    public void scrollToBottom2() {
        if (gridLayoutManager != null)
            gridLayoutManager.scrollToPositionWithOffset(0, -DensityUtil.px2dip(getActivity(), 0));
    }

    /**
     * Besides the base release, stops the player held by the shared VideoViewManager.
     */
    @Override
    public void relase() {
        super.relase();
        VideoViewManager.instance().release();
    }

    /**
     * In the moments tab the row is found by the event's position; otherwise the video tab is
     * searched by id and every item with that id is updated. Only the adapter for this fragment's
     * type exists, so only one branch applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLike(LiveEvent liveEvent) {
        if (liveEvent != null && userInfoOneAdapter != null) {
            UserWorkBean.DataBean item = userInfoOneAdapter.getItem(liveEvent.getPostion());
            item.setLikes(liveEvent.getLikeNumber());
            item.setFabulous(liveEvent.getFabulous());
            item.setChildrens(liveEvent.getChildrens());
            userInfoOneAdapter.notifyItemChanged(liveEvent.getPostion());
        }else  if (liveEvent != null && userInfoVideoAdapter != null) {
            for (int i =0;i<userInfoVideoAdapter.getData().size();i++) {
                if (userInfoVideoAdapter.getData().get(i).getId().equals(liveEvent.getId())) {
                    UserWorkBean.DataBean item = userInfoVideoAdapter.getData().get(i);
                    item.setLikes(liveEvent.getLikeNumber());
                    item.setFabulous(liveEvent.getFabulous());
                    item.setChildrens(liveEvent.getChildrens());
                    userInfoVideoAdapter.notifyItemChanged(i);
                }
            }

        }
    }

    /**
     * Replaces the comment count of the moments row at the event's position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComments(CommentsEvent commentsEvent) {
        if (commentsEvent != null && userInfoOneAdapter != null) {
            UserWorkBean.DataBean item = userInfoOneAdapter.getItem(commentsEvent.getPostion());
            item.setComments(commentsEvent.getCommentsNumber());
            userInfoOneAdapter.notifyItemChanged(commentsEvent.getPostion());
        }
    }

    /**
     * Copies the purchase flag into the works row at the event's position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBuy(BuyEvent buyEvent) {
        if (buyEvent != null && userInfoThreeAdapter != null) {
            UserWorkBean.DataBean item = userInfoThreeAdapter.getItem(buyEvent.getPostion());
            item.setIsbuy(buyEvent.getIsBuy());
            userInfoThreeAdapter.notifyItemChanged(buyEvent.getPostion());
        }
    }

    /**
     * Unregisters before the base teardown so no event is delivered to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
