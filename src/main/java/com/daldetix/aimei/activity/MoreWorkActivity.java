/*
 * Shows albums in a two-column grid that loads page by page, with pull to refresh, load more at
 * the end, and a title search from the keyboard's search key. The fields page and search hold the
 * query shared by all three paths. Each path sets page and then calls loadData, whose callback
 * replaces or appends to the list and tells the refresh layout whether more pages exist. Tapping
 * an album passes its id, coin and position to isBuy.
 */
package com.daldetix.aimei.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.MoreWorkAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.MoreWorkListBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 更多作品：专辑列表，分页，可按标题搜索
 */
public class MoreWorkActivity extends BaseActivity {

    @BindView(R.id.m_search_et)
    EditText mSearchEt;
    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.m_data_recycle)
    RecyclerView mDataRecycle;
    private MoreWorkAdapter moreWorkAdapter;
    /**
     * 1-based page number; refresh and search reset it to 1, and load more raises it before the
     * request.
     */
    private int page = 1;
    /**
     * Empty at start; set only by the search key and kept for later refreshes and load-more pages.
     */
    private String search = "";

    @Override
    public int initLayoutView() {
        return R.layout.activity_more_work;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("更多作品", false);
        mDataRecycle.setLayoutManager(new GridLayoutManager(this, 2));
        moreWorkAdapter = new MoreWorkAdapter();
        mDataRecycle.setAdapter(moreWorkAdapter);
        setEmptyView(moreWorkAdapter, R.string.workrList_empty);
        // The loading dialog appears only for the first load and for searches, since pull to
        // refresh and load more use the layout's own indicators; every loadData callback closes
        // it.
        LoadingDialog.showLoading(this);
        loadData("NETWORK_REFRESH");
    }

    @Override
    public void initListener() {
        super.initListener();
        moreWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // As in the work ranking: a purchase check that opens the album or offers the buy.
                MoreWorkListBean.DataBean dataBean = (MoreWorkListBean.DataBean) adapter.getItem(position);
                // Items without an id are ignored.
                if (dataBean.getId() != null) {
                    isBuy(dataBean.getId(), dataBean.getCoin(), position);
                }
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the text box handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = mSearchEt.getText().toString().trim();
                    page = 1;
                    // Clears the no-more-data state left by the previous query, since a new search
                    // may have more pages.
                    mSmartRefresh.setNoMoreData(false);
                    LoadingDialog.showLoading(MoreWorkActivity.this);
                    loadData("NETWORK_REFRESH");
                    return true;
                }
                return false;
            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends any running load more before refreshing so both indicators are not active
                // together; onLoadMore does the reverse.
                mSmartRefresh.finishLoadMore();
                page = 1;
                loadData("NETWORK_REFRESH");
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefresh.finishRefresh();
                // Raised before the request and lowered again by the callback on failure: going
                // from 2 to 3 fails and returns to 2, so the next load more asks for page 3 again.
                page++;
                loadData("NETWORK_LOAD_MORE");
            }
        });
    }

    public void loadData(String loadType) {
        HttpManager.getInstance().getLbumData(page, search, new HttpEngine.OnResponseCallback<HttpResponse.getMoreWorkData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getMoreWorkData data) {
                LoadingDialog.disDialog();
                // Always called, so a pull-to-refresh indicator stops whatever the result.
                mSmartRefresh.finishRefresh();
                // 1 is the only success code; anything else shows msg as a toast and leaves the
                // list unchanged.
                if (code != 1) {
                    // Only a failed load more undoes its page increase; a failed refresh or search
                    // keeps page at 1.
                    if (loadType.equals("NETWORK_LOAD_MORE")) page--;
                    mSmartRefresh.finishLoadMore();
                    ToastUtil.show(msg);
                    return;
                }
                List<MoreWorkListBean.DataBean> item = data.getData().getData();
                // Any loadType other than "NETWORK_REFRESH" appends to the list.
                if (loadType.equals("NETWORK_REFRESH")) {
                    moreWorkAdapter.setNewData(item);
                } else {
                    moreWorkAdapter.addData(item);
                }
                //不足一页说明没有更多数据
                if (item.size() < data.getData().getPer_page()) {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefresh.finishLoadMore();
                }
            }
        });
    }
}
