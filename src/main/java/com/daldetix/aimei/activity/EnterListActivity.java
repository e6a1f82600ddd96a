/*
 * Shows the user's own entries in a paged, pull-to-refresh list with a delete action on each row
 * and a button to post a new entry. initView sets up the adapter, initLoad fetches page 1, and
 * loadData replaces or appends rows based on its load-type string and ends the SmartRefreshLayout
 * state. The refresh and load-more listeners move the page field and call loadData again. A delete
 * goes to the server first, and only after success is the row removed locally.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.EnterHomeListAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.EnterHomeDataBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class EnterListActivity extends BaseActivity {
    @BindView(R.id.m_lbum_list)
    RecyclerView mLbumList;
    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.m_push_photo)
    ImageView mPushPhoto;
    private EnterHomeListAdapter enterHomeListAdapter;
    /**
     * 1-based page number: set to 1 in initLoad and on refresh, raised per load-more and lowered
     * back when that load fails.
     */
    private int page;

    @Override
    public int initLayoutView() {
        return R.layout.activity_enter_list;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("我的通告", false);
        mLbumList.setLayoutManager(new LinearLayoutManager(this));
        enterHomeListAdapter = new EnterHomeListAdapter(0);
        // Empty state shown while the adapter holds no rows.
        setEmptyView(enterHomeListAdapter, R.string.enterList_empty);
        mLbumList.setAdapter(enterHomeListAdapter);
    }

    @Override
    public void initLoad() {
        super.initLoad();
        // page gets its starting value here rather than at declaration, so the first request
        // depends on initLoad running.
        page = 1;
        LoadingDialog.showLoading(this);
        loadData("NETWORK_REFRESH");
    }

    public void loadData(String loadType) {
        HttpManager.getInstance().getMyEnterList(page, new HttpEngine.OnResponseCallback<HttpResponse.getEnterHomeData>() {
            @Override
            public void onResponse(int ret, @Nullable String msg, @Nullable HttpResponse.getEnterHomeData response) {
                // The loading dialog is dismissed on every response, success or failure, before
                // anything else.
                LoadingDialog.disDialog();
                if (ret != 1) {
                    ToastUtil.show(msg);
                    if (loadType.equals("NETWORK_REFRESH")) {
                        mSmartRefresh.finishRefresh();
                    } else {
                        // A failed load-more steps page back so the next attempt requests the same
                        // page.
                        page = page - 1;
                        mSmartRefresh.finishLoadMore();
                    }
                    return;
                }
                EnterHomeDataBean mEnterHomeDataBean = response.getData();
                List<EnterHomeDataBean.DataBean> mList = mEnterHomeDataBean.getData();
                if (loadType.equals("NETWORK_REFRESH")) {
                    enterHomeListAdapter.setNewData(mList);
                    mSmartRefresh.finishRefresh();
                } else {
                    enterHomeListAdapter.addData(mList);
                }
                // A short page ends paging. With per_page 10 and 3 rows returned, load-more is
                // marked as having no more data.
                if (mList.size() < mEnterHomeDataBean.getPer_page()) {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefresh.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops any refresh still running before the page counter moves on.
                mSmartRefresh.finishRefresh();
                page = page + 1;
                loadData("NETWORK_LOAD_MORE");
            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stops any load-more still running before paging restarts at 1.
                mSmartRefresh.finishLoadMore();
                page = 1;
                loadData("NETWORK_REFRESH");
            }
        });

        // Only the m_delete child view is handled; the row stays in the list until the server
        // reports success.
        enterHomeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EnterHomeDataBean.DataBean mbean = (EnterHomeDataBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {

                    case R.id.m_delete: //删除
                        HttpManager.getInstance().getMyEnterDelete(mbean.getId(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                            @Override
                            public void onResponse(int ret, @Nullable String msg, @Nullable HttpResponse.StringsArray response) {
                                if (ret != 1) {
                                    ToastUtil.show(msg);
                                    return;
                                }
                                // The row is found again by object instead of the clicked
                                // position, because the list may have been refreshed or shortened
                                // while the request was pending. Index -1 means the row is already
                                // gone, so nothing is removed.
                                int index = enterHomeListAdapter.getData().indexOf(mbean);
                                if (index >= 0) {
                                    enterHomeListAdapter.remove(index);
                                }
                            }
                        });
                        break;
                }

            }
        });

        enterHomeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped bean goes to the detail screen as a Serializable under the key
                // "bean".
                EnterHomeDataBean.DataBean mbean = (EnterHomeDataBean.DataBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", mbean);
                IntentUtils.startActivity(EnterListActivity.this, EnterDatailActivity.class, bundle);
            }
        });
    }

    @OnClick({R.id.m_push_photo})
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the post button opens the posting screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.m_push_photo:
                IntentUtils.startActivity(this, EnterPushActivity.class);
                break;
        }
    }
}
