/*
 * Shows the comments of one item in a paged pull-to-refresh list and lets the user post a new
 * comment. initData reads the item id, toUid, comment count and list position from the intent
 * extras. initView builds the adapter and loads the first page. The refresh and load-more
 * listeners change the shared page field and then call getCommentsData with a load type that
 * decides whether the results replace or extend the list. A posted comment is inserted at the top
 * locally without a reload, and the new count is posted on EventBus.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.CommentsAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.CommentsEvent;
import com.daldetix.aimei.bean.UserComentBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.EditTextScollerWorkaround;
import com.daldetix.aimei.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

///评论列表
public class CommentsListActivity extends BaseActivity {
    @BindView(R.id.m_comment_list)
    RecyclerView mCommentList;
    private String toUid;
    private String id;
    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.m_pinglun_et)
    EditText mPinglunEt;
    @BindView(R.id.m_publish_tv)
    TextView mPublishTv;
    @BindView(R.id.m_bottom)
    RelativeLayout mBottom;
    private int itemPostion;
    private int comments;
    private CommentsAdapter commentsAdapter;
    private int page = 1;


    @Override
    public void initData() {
        super.initData();
        // All four keys are read from the extras bundle. getInt returns 0 for a missing key, so a
        // missing "comments" starts the count at 0.
        Bundle extras = getIntent().getExtras();
        toUid = extras.getString("toUid");
        id = extras.getString("id");
        comments = extras.getInt("comments");
        itemPostion = extras.getInt("itemPostion");
    }

    @Override
    public void initView() {
        super.initView();
        EditTextScollerWorkaround.assistActivity(this,null);
        setToolBar("评论", false);
        mCommentList.setLayoutManager(new LinearLayoutManager(this));
        commentsAdapter = new CommentsAdapter(toUid);
        mCommentList.setAdapter(commentsAdapter);
        // The blocking dialog is shown only for the first load. Later refreshes use the layout's
        // own indicators, and every response calls disDialog.
        LoadingDialog.showLoading(this);
        getCommentsData("NETWORK_REFRESH");
    }

    @Override
    public void initListener() {
        super.initListener();
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // page is reset before the request because getCommentsData reads the field, not an
                // argument. A running load-more is ended so both indicators are not active at
                // once.
                page = 1;
                mSmartRefresh.finishLoadMore();//上拉加载
                getCommentsData("NETWORK_REFRESH");

            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request and is rolled back on failure.
                page++;
                // Ends any running refresh, for the same reason the refresh listener ends
                // load-more.
                mSmartRefresh.finishRefresh();
                getCommentsData("NETWORK_LOAD_MORE");
            }
        });
    }

    /**
     * Requests the current value of page, so callers must set page before calling.
     * "NETWORK_REFRESH" replaces the list. Any other value takes the append path on success.
     */
    public void getCommentsData(String loadType) {
        HttpManager.getInstance().getComments(id, page, new HttpEngine.OnResponseCallback<HttpResponse.getUserComentBeanData>() {
            @Override
            public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.getUserComentBeanData data) {
                LoadingDialog.disDialog();
                if (code != 1) {
                    // Only load-more rolls back. For example, a failed request for page 3 returns
                    // page to 2, so the next pull asks for page 3 again.
                    if (loadType.equals("NETWORK_LOAD_MORE")) page--;
                    // Both indicators are finished because the failure path does not track which
                    // one started the request.
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                    showToast(message);
                    return;
                }
                UserComentBean userComentBean = data.getData();
                List<UserComentBean.DataBean> bean = userComentBean.getData();

                if (loadType.equals("NETWORK_REFRESH")) {
                    mSmartRefresh.finishRefresh();
                    // A refresh replaces the list and does not check per_page, so the no-more-data
                    // state is not set here.
                    commentsAdapter.setNewData(bean);
                } else {
                    mSmartRefresh.finishLoadMore();
                    commentsAdapter.addData(bean);
                    // A short page marks the end. With per_page 10, a page of 4 shows the
                    // no-more-data footer. A full page of 10 keeps load-more on, even if the next
                    // page turns out to be empty.
                    if (bean.size() < userComentBean.getPer_page()) {
                        mSmartRefresh.finishLoadMoreWithNoMoreData();//没有更多了
                    } else {
                        mSmartRefresh.finishLoadMore();
                    }
                }
            }
        });
    }

    @OnClick({R.id.m_publish_tv})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_publish_tv:
                // The text is trimmed before the check, so input made only of spaces is rejected
                // without a request.
                if (mPinglunEt.getText().toString().trim().isEmpty()) {
                    showToast("请输入评论内容");
                    return;
                }
                //评论接口
                HttpManager.getInstance().sendComment(mPinglunEt.getText().toString().trim(), id, "", "", "", new HttpEngine.OnResponseCallback<HttpResponse.getData>() {
                    @Override
                    public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.getData data) {
                        if (code != 1) {
                            ToastUtil.show(message);
                            return;
                        }
                        // The time shown for the new comment is the device clock in milliseconds,
                        // stored as a string, not a time from the server.
                        long timeInMillis = Calendar.getInstance().getTimeInMillis();//获取当前时间
                        //添加到list中
                        UserComentBean.DataBean dataBean = new UserComentBean.DataBean();
                        // The text is read again from the input field when the response arrives,
                        // and the field is cleared only after that read.
                        dataBean.setContent(mPinglunEt.getText().toString().trim());
                        dataBean.setUser_nicename(HttpManager.getInstance().getLoginBean().getUser_nicename());
                        dataBean.setUid(HttpManager.getInstance().getLoginBean().getId());
                        dataBean.setFabulous(0);
                        // The new comment's id comes from the response, which this code expects to
                        // be non-null when code is 1.
                        dataBean.setId(data.getData().getId());
                        dataBean.setAddtime(String.valueOf(timeInMillis));
                        dataBean.setLikes(0);
                        dataBean.setAvatar(HttpManager.getInstance().getLoginBean().getAvatar());
                        // Inserted at position 0 so the newest comment appears first without
                        // refetching. The page counter is left unchanged.
                        commentsAdapter.addData(0, dataBean);
                        mPinglunEt.setText("");
                        // The count starts from the "comments" extra and is posted with
                        // itemPostion, so subscribers get the new total for that item.
                        comments++;
                        EventBus.getDefault().post(new CommentsEvent(itemPostion, comments));
                    }
                });
                break;
        }

    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_comments_list;
    }
}
