/*
 * Shows the detail screen for one moment passed in the launching intent: author header, text, an
 * image grid or a video player, the avatars from its childrens list, like, comment and share
 * counts, and a paged comment list. initData reads the moment and its list row from the extras,
 * and initView uses that bean to fill the header and request the first comment page. Replying to a
 * child comment stores the reply target in shared fields; the publish click reads them to send the
 * comment, then clears them. Like and comment changes are written back into bean and posted on
 * EventBus with the row index so other listeners can update that row.
 */
package com.daldetix.aimei.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import xyz.doikki.videoplayer.player.VideoView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.CommentsAdapter;
import com.daldetix.aimei.adapter.CommmentChildAdapter;
import com.daldetix.aimei.adapter.LiveUserAdapter;
import com.daldetix.aimei.adapter.UserInfoOneImageAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.CommentsChildBean;
import com.daldetix.aimei.bean.CommentsEvent;
import com.daldetix.aimei.bean.LiveEvent;
import com.daldetix.aimei.bean.UserComentBean;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.bean.WechatMomentsListBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.DensityUtil;
import com.daldetix.aimei.utils.EditTextScollerWorkaround;
import com.daldetix.aimei.utils.GridSpacingItemDecoration;
import com.daldetix.aimei.utils.TimesUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.view.video.StandardVideoController;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives both CommentsAdapter callbacks through the two onClickListon overloads: one loads
 * another page of child comments, the other sets the reply target.
 */
public class DynamicDetilsActivity extends BaseActivity implements CommentsAdapter.OnMoreClickListion, CommentsAdapter.OnCommentChildClickListon {
    @BindView(R.id.m_heard_img)
    CircleImageView mHeardImg;
    @BindView(R.id.m_user_name)
    TextView mUserName;
    @BindView(R.id.m_time)
    TextView mTime;
    @BindView(R.id.m_count_tv)
    TextView mCountTv;
    @BindView(R.id.m_framelayout_view)
    FrameLayout mFrameLayput;
    @BindView(R.id.m_like_btn)
    LinearLayout mLikeBtn;
    @BindView(R.id.m_like_img)
    ImageView mLikeImg;
    @BindView(R.id.m_like_number)
    TextView mLikeNumber;
    @BindView(R.id.m_pinglun_number)
    TextView mPinglunNumber;
    @BindView(R.id.m_share_number)
    TextView mShareNumber;
    @BindView(R.id.m_share_line)
    LinearLayout mShareLine;
    @BindView(R.id.m_piglun_line)
    LinearLayout mPiglunLine;
    @BindView(R.id.m_live_line)
    LinearLayout mLiveUserLine;
    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.m_pinglun_count)
    RecyclerView mPinglunCount;
    @BindView(R.id.m_bottom)
    RelativeLayout mBottom;
    @BindView(R.id.m_pinglun_et)
    EditText mPinglunEt;
    @BindView(R.id.m_publish_tv)
    TextView mPublishTv;
    @BindView(R.id.m_user_recy)
    RecyclerView mUserRecy;
    /**
     * Created anew on each loadData call; setGive later replaces its data when the like state
     * flips.
     */
    private LiveUserAdapter liveUserAdapter;
    /**
     * 1-based comment page; a pull-down refresh resets it to 1, and a load-more raises it before
     * the request and lowers it again if the request fails.
     */
    private int page = 1;
    private String avatar;
    private String user_nicename;
    /**
     * The moment taken from the "bean" extra; when it is null, initView only shows a toast and
     * loads nothing.
     */
    private WechatMomentsListBean.DataBean bean;
    /**
     * Column count for the image grid, rewritten by loadData from the number of images.
     */
    private int spanCount = 2;
    private int spacing = 10;
    private boolean includeEdge = false;
    /**
     * Author uid handed to the CommentsAdapter constructor; stays empty if bean is null.
     */
    private String otheruid = "";
    /**
     * Row position from the "postion" extra, sent back unchanged in CommentsEvent and LiveEvent.
     */
    private int index;
    /**
     * Moment id used by the comment list, child comment and send requests.
     */
    private String id = "";
    private View mCountView;
    private VideoView videoView;
    private CommentsAdapter commentsAdapter;
    /**
     * Reply target fields set by the child-comment callback; an empty commontid means the next
     * post is a top-level comment.
     */
    private String commontid = "";
    private String parentid = "";
    private String touid = "";
    /**
     * Name shown in the reply hint and stored as the reply's cuser_nicename.
     */
    private String buser_nicename;
    /**
     * Row of the parent comment whose child adapter receives a posted reply.
     */
    private int postion;

    @Override
    public void initView() {
        super.initView();
        EditTextScollerWorkaround.assistActivity(this, null);
        setToolBar("动态详情", false);
        mPinglunCount.setLayoutManager(new LinearLayoutManager(this));
        mPinglunCount.setNestedScrollingEnabled(false);
        // otheruid must be set before the adapter is built, because the adapter receives it only
        // through its constructor.
        if (bean != null) {
            otheruid = bean.getUid();
        }
        commentsAdapter = new CommentsAdapter(otheruid);
        commentsAdapter.setOnMoreClickListion(this);
        commentsAdapter.setOnCommentChildClickListon(this);
        mPinglunCount.setAdapter(commentsAdapter);
        if (bean != null) {
            id = bean.getId();
            loadData(bean);
            // The dialog is closed by the getCommentsData callback on both success and failure.
            LoadingDialog.showLoading(this);
            getCommentsData("NETWORK_REFRESH");
        } else {
            ToastUtil.show("请求失败");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Expects a Serializable "bean" and an int "postion" in the extras; initView relies on
        // these fields already being filled.
        Bundle bundle = getIntent().getExtras();
        bean = (WechatMomentsListBean.DataBean) bundle.getSerializable("bean");
        index = bundle.getInt("postion");
    }

    @Override
    public void initListener() {
        super.initListener();
        mPinglunEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                // Losing focus puts back the default hint, which replaces the reply hint set in
                // the reply callback; the reply target fields stay set.
                if (!hasFocus) {
                    mPinglunEt.setHint("你也来说点什么吧~");
                }
            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and closes any load-more still running, so
                // only one indicator is active.
                page = 1;
                mSmartRefresh.finishLoadMore();
                getCommentsData("NETWORK_REFRESH");
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page goes up before the request; for example, page 2 becomes 3, and a failed
                // response puts it back to 2 so the next load-more asks for page 3 again.
                page++;
                mSmartRefresh.finishRefresh();
                getCommentsData("NETWORK_LOAD_MORE");
            }
        });
    }

    /**
     * 显示输入法
     */
    public void showInput() {
        // Focus has to be allowed and taken before showSoftInput, or the keyboard would not attach
        // to this field.
        mPinglunEt.setFocusable(true);
        mPinglunEt.setFocusableInTouchMode(true);
        mPinglunEt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mPinglunEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mPinglunEt, 0);
    }

    @Override
    public void initLoad() {
        super.initLoad();
    }

    /**
     * 获取评论列表
     */
    public void getCommentsData(String LoadType) {
        // LoadType decides whether the returned page replaces the list (refresh) or is appended
        // (load more).
        HttpManager.getInstance().getComments(id, page, new HttpEngine.OnResponseCallback<HttpResponse.getUserComentBeanData>() {
            @Override
            public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.getUserComentBeanData data) {
                // Also closes the dialog on load-more responses, where none is shown.
                LoadingDialog.disDialog();
                if (code == 1) {
                    UserComentBean userComentBeanData = data.getData();
                    List<UserComentBean.DataBean> userComentBeans = userComentBeanData.getData();
                    // A refresh replaces the whole list and does not check whether more pages
                    // remain.
                    if (LoadType.equals("NETWORK_REFRESH")) {
                        mSmartRefresh.finishRefresh();
                        commentsAdapter.setNewData(userComentBeans);
                    } else {
                        mSmartRefresh.finishLoadMore();
                        commentsAdapter.addData(userComentBeans);
                        // A page shorter than per_page is the last one; for example, with per_page
                        // 10 and 7 items returned, load-more is switched off.
                        if (userComentBeans.size() < userComentBeanData.getPer_page()) {
                            mSmartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefresh.finishLoadMore();
                        }
                    }
                } else {
                    if (LoadType.equals("NETWORK_REFRESH")) {
                        mSmartRefresh.finishRefresh();
                    } else {
                        // Undoes the increment made in onLoadMore so the failed page is requested
                        // again.
                        page--;
                        mSmartRefresh.finishLoadMore();
                    }
                    showToast(message);
                }
            }
        });
    }

    /**
     * Fills the header, content area, liker avatars and counters from the moment; it builds new
     * views and adapters on every call.
     */
    private void loadData(WechatMomentsListBean.DataBean bean) {
        avatar = bean.getAvatar();
        Glide.with(this).load(avatar).placeholder(R.mipmap.user_icon).into(mHeardImg);
        user_nicename = bean.getUser_nicename();
        mUserName.setText(user_nicename);
        // addtime is a numeric string, parsed to a long before it is handed to TimesUtils.
        mTime.setText(TimesUtils.getTimeAgo(Long.valueOf(bean.getAddtime())));
        if (!bean.getTitle().isEmpty()) {
            mCountTv.setVisibility(View.VISIBLE);
            mCountTv.setText(bean.getTitle());
        } else {
            mCountTv.setVisibility(View.GONE);
        }
        // Type 1 is shown as an image grid; every other type gets a video player built from href
        // and thumb.
        if (bean.getType() == 1) {
            mCountView = LayoutInflater.from(this).inflate(R.layout.view_imge, null);
            RecyclerView rv = mCountView.findViewById(R.id.m_img_list);
            rv.setNestedScrollingEnabled(false);
            List<UserWorkBean.DataBean.ChildrenBean> imgList = bean.getChildren();
            int size = imgList.size();
            // One image uses a single column, two or four images use two columns, and any other
            // count, including 0, 3 or 5, uses three columns; for example, four images form a 2×2
            // grid.
            switch (size) {
                case 4:
                    spanCount = 2;
                    // Adds the spacing decoration only if the list has none, so spacing is not
                    // applied twice.
                    if (rv.getItemDecorationCount() == 0) {
                        rv.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                    }
                    rv.setLayoutManager(new GridLayoutManager(this, spanCount));
                    break;
                case 2:
                    spanCount = 2;
                    if (rv.getItemDecorationCount() == 0) {
                        rv.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                    }
                    rv.setLayoutManager(new GridLayoutManager(this, spanCount));
                    break;
                case 1:
                    rv.setLayoutManager(new LinearLayoutManager(this));
                    break;
                default:
                    spanCount = 3;
                    if (rv.getItemDecorationCount() == 0) {
                        rv.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                    }
                    rv.setLayoutManager(new GridLayoutManager(this, spanCount));
                    break;
            }
            UserInfoOneImageAdapter oneImageAdapter = new UserInfoOneImageAdapter();
            rv.setAdapter(oneImageAdapter);
            oneImageAdapter.setNewData(imgList);
        } else {
            mCountView = LayoutInflater.from(this).inflate(R.layout.video_item, null);
            videoView = mCountView.findViewById(R.id.m_video);
            String url = bean.getHref();
            videoView.setUrl(url);
            StandardVideoController controller = new StandardVideoController(this);
            // this.bean is the same object as the parameter, because initView passes the field in.
            controller.addDefaultControlComponent(bean.getThumb(), "", this.bean.getId(), this.bean.getCoin(), false);
            videoView.setVideoController(controller);
        }
        // Clears the container so it holds only the content view inflated here.
        mFrameLayput.removeAllViews();
        mFrameLayput.addView(mCountView);
        //点赞用户
        List<UserWorkBean.DataBean.ChildrensBean> childrens = bean.getChildrens();
        if (childrens != null && childrens.size() > 0) {
            mLiveUserLine.setVisibility(View.VISIBLE);
        } else {
            mLiveUserLine.setVisibility(View.GONE);
        }
        // Each avatar except the last gets a left offset of -12dp so the avatars overlap; the last
        // index comes from the list captured here.
        if (mUserRecy.getItemDecorationCount() == 0 && childrens != null && childrens.size() > 0) {
            mUserRecy.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildPosition(view) != childrens.size() - 1) {
                        outRect.left = DensityUtil.dip2px(DynamicDetilsActivity.this, -12.0F);
                    }
                }
            });
        }
        // A horizontal layout that is reversed and stacked from the end, so the order of the
        // avatars runs against the usual reading direction.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserRecy.setLayoutManager(linearLayoutManager);
        mUserRecy.setNestedScrollingEnabled(false);
        liveUserAdapter = new LiveUserAdapter();
        mUserRecy.setAdapter(liveUserAdapter);
        // May receive null when the moment has no childrens; the row is hidden in that case.
        liveUserAdapter.setNewData(childrens);
        // fabulous 1 shows the filled heart; any other value shows the empty one.
        if (bean.getFabulous() == 1) {
            mLikeImg.setImageResource(R.mipmap.heart_check);
        } else {
            mLikeImg.setImageResource(R.mipmap.heart_uneck);
        }
        mLikeNumber.setText(bean.getLikes() + "");
        mPinglunNumber.setText(bean.getComments() + "");
        mShareNumber.setText(bean.getShares() + "");
    }

    @OnClick({R.id.m_like_btn, R.id.m_publish_tv})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_like_btn:
                // Sends the moment id; the callback toggles the like state locally.
                setGive(bean.getId());
                break;
            case R.id.m_publish_tv:
                //评论
                if (mPinglunEt.getText().toString().trim().isEmpty()) {
                    showToast("请输入评论内容");
                    return;
                }
                // The trimmed text is sent with the current reply target; all three ids are empty
                // for a top-level comment.
                HttpManager.getInstance().sendComment(mPinglunEt.getText().toString().trim(), id, parentid, touid, commontid, new HttpEngine.OnResponseCallback<HttpResponse.getData>() {
                    @Override
                    public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.getData data) {
                        if (code == 1) {
                            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                            // A top-level comment goes to the top of the main list, built from the
                            // login user and the id the server returns; a reply is appended to the
                            // child adapter stored under postion.
                            if (commontid.equals("")) {
                                UserComentBean.DataBean userComentBean = new UserComentBean.DataBean();
                                // The field still holds the sent text here, because it is cleared
                                // only after this block.
                                userComentBean.setContent(mPinglunEt.getText().toString().trim());
                                userComentBean.setUser_nicename(HttpManager.getInstance().getLoginBean().getUser_nicename());
                                userComentBean.setUid(HttpManager.getInstance().getLoginBean().getId());
                                userComentBean.setFabulous(0);
                                userComentBean.setId(data.getData().getId());
                                userComentBean.setAddtime(String.valueOf(currentTimeMillis));
                                userComentBean.setLikes(0);
                                userComentBean.setAvatar(HttpManager.getInstance().getLoginBean().getAvatar());
                                commentsAdapter.addData(0, userComentBean);
                            } else {
                                CommentsChildBean.DataBean dataBean = new CommentsChildBean.DataBean();
                                dataBean.setUid(HttpManager.getInstance().getLoginBean().getId());
                                dataBean.setId(data.getData().getId());
                                dataBean.setContent(mPinglunEt.getText().toString().trim());
                                dataBean.setAddtime(String.valueOf(currentTimeMillis));
                                dataBean.setLikes(0);
                                dataBean.setFabulous(0);
                                dataBean.setBuser_nicename(HttpManager.getInstance().getLoginBean().getUser_nicename());
                                dataBean.setCuser_nicename(buser_nicename);
                                // Looks up the child list of the comment row stored by the reply
                                // callback.
                                CommmentChildAdapter childAdapter = (CommmentChildAdapter) commentsAdapter.getAdapterMap().get(postion);
                                childAdapter.addData(dataBean);
                            }
                            // The count shown and the count in bean both go up by one, for example
                            // from 8 to 9, and the new value is posted with index.
                            int comments = bean.getComments();
                            comments++;
                            bean.setComments(comments);
                            mPinglunNumber.setText(comments + "");
                            // Other screens listening on the event bus receive the new comment
                            // count together with this moment's row in the calling list.
                            EventBus.getDefault().post(new CommentsEvent(index, bean.getComments()));
                            // Clearing the target makes the next post a top-level comment.
                            commontid = "";
                            parentid = "";
                            touid = "";
                            mPinglunEt.setText("");
                        } else {
                            showToast(message);
                        }
                    }
                });
                break;

        }
    }

    /**
     * The request carries only the moment id; the response code alone decides whether the local
     * state flips, so the UI assumes the server toggled it.
     */
    public void setGive(String type) {
        HttpManager.getInstance().setGive(type, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.StringsArray data) {
                if (code == 1) {
                    int num = bean.getLikes();
                    List<UserWorkBean.DataBean.ChildrensBean> childrens = bean.getChildrens();
                    // When the moment has no liker list, a new list is used for the adapter.
                    if (childrens == null) {
                        childrens = new ArrayList<>();
                    }
                    // Any nonzero fabulous counts as liked; for example, likes 5 with fabulous 1
                    // becomes likes 4 with fabulous 0 and an empty heart.
                    if (bean.getFabulous() != 0) {
                        bean.setLikes(num - 1);
                        bean.setFabulous(0);
                        mLikeImg.setImageResource(R.mipmap.heart_uneck);
                        // Removes entries whose uid matches the login user.
                        for (int i = 0; i < childrens.size(); i++) {
                            if (childrens.get(i).getUid().equals(HttpManager.getInstance().getLoginBean().getId())) {
                                childrens.remove(i);
                            }
                        }
                    } else {
                        bean.setLikes(num + 1);
                        bean.setFabulous(1);
                        mLikeImg.setImageResource(R.mipmap.heart_check);
                        // The new entry has only uid and avatar, the fields used for the avatar
                        // row.
                        UserWorkBean.DataBean.ChildrensBean childrensBean = new UserWorkBean.DataBean.ChildrensBean();
                        childrensBean.setUid(HttpManager.getInstance().getLoginBean().getId());
                        childrensBean.setAvatar(HttpManager.getInstance().getLoginBean().getAvatar());
                        childrens.add(childrensBean);
                    }
                    // Row visibility follows the adapter size after the change, so removing the
                    // last liker hides it.
                    liveUserAdapter.replaceData(childrens);
                    mLikeNumber.setText(bean.getLikes() + "");
                    if (liveUserAdapter.getData().size() == 0) {
                        mLiveUserLine.setVisibility(View.GONE);
                    } else {
                        mLiveUserLine.setVisibility(View.VISIBLE);
                    }
                    // Carries the id, new like state, row index, count and avatar list so other
                    // screens can mirror the change.
                    EventBus.getDefault().post(new LiveEvent(bean.getId(), bean.getFabulous(), index, bean.getLikes(), liveUserAdapter.getData()));
                } else {
                    ToastUtil.show(message);
                }
            }
        });
    }


    /**
     * Pauses playback when the base class calls onPush; the null check covers image moments, which
     * have no player.
     */
    @Override
    public void onPush() {
        super.onPush();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // Resumes only if a player was created for a video moment.
            videoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Releases the player as the screen is destroyed.
            videoView.release();
        }
    }

    /**
     * Loads the requested page of child comments for parid and appends it to the child adapter of
     * the comment at postion.
     */
    @Override
    public void onClickListon(String parid, int page, int postion) {
        HttpManager.getInstance().getCommentsChild(id, parid, page, new HttpEngine.OnResponseCallback<HttpResponse.getUserComentChildBeanData>() {
            @Override
            public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.getUserComentChildBeanData data) {
                if (code == 1) {
                    CommentsChildBean commentsChildBean = data.getData();
                    List<CommentsChildBean.DataBean> childBeans = commentsChildBean.getData();
                    CommmentChildAdapter childAdapter = (CommmentChildAdapter) commentsAdapter.getAdapterMap().get(postion);
                    childAdapter.addData(childBeans);
                    // A child page shorter than per_page means no more replies, so the footer
                    // views are removed.
                    if (childBeans.size() < commentsChildBean.getPer_page()) {
                        childAdapter.removeAllFooterView();
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Stores the tapped child comment as the reply target, then opens the keyboard and shows its
     * author in the hint.
     */
    @Override
    public void onClickListon(String parid, CommentsChildBean.DataBean dataBean, int postion) {
        // touid and parentid point at the child comment being answered; commontid is the top-level
        // comment it belongs to.
        touid = dataBean.getUid();
        parentid = dataBean.getId();
        commontid = parid;
        this.postion = postion;
        buser_nicename = dataBean.getBuser_nicename();
        showInput();
        mPinglunEt.setHint("回复@" + buser_nicename);
    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_dynamic_detils;
    }
}
