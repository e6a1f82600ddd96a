/*
 * Shows a paged list of detail records for the type passed in the fragment arguments, in a
 * RecyclerView wrapped by a SmartRefreshLayout. onLazyLoad, pull-to-refresh and load-more all set
 * the page counter and then call loadData; its loadType string decides whether the response
 * rebuilds the adapter or appends to it. The page counter is shared state: it is advanced before a
 * load-more request and rolled back if that request fails. A page shorter than the server's
 * per_page size ends paging through the refresh layout's no-more-data state.
 */
package com.daldetix.aimei.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.DetailedAdapter;
import com.daldetix.aimei.base.BaseViewPagerFragment;
import com.daldetix.aimei.bean.DetailBean;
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

//明细列表
public class DetailedFragment extends BaseViewPagerFragment {
    @BindView(R.id.m_recy_list)
    RecyclerView mRecyList;
    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Category sent with every request; it is only read from the "type" argument in onLazyLoad, so
     * loadData depends on onLazyLoad having run first.
     */
    private int type;
    /**
     * 1-based page number of the request in flight or last loaded; refresh resets it to 1.
     */
    private int page;
    private DetailedAdapter detailedAdapter;

    @Override
    public void onLazyLoad() {
        type = getArguments().getInt("type");
        page = 1;
        // Clears any earlier no-more-data state so load-more works again once the list is rebuilt
        // from page 1.
        mSmartRefresh.setNoMoreData(false);
        LoadingDialog.showLoading(getActivity());
        loadData("NETWORK_REFRESH");
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_detailed, container, false);
    }

    @Override
    protected void initListener() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Stops any running load-more indicator so only the refresh indicator is shown
                // while page 1 reloads.
                mSmartRefresh.finishLoadMore();
                loadData("NETWORK_REFRESH");
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request is sent; loadData rolls it back if the request
                // fails.
                page++;
                mSmartRefresh.finishRefresh();
                loadData("NETWORK_LOAD_MORE");

            }
        });

    }

    @Override
    public void initEvent() {
        mRecyList.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * loadType "NETWORK_REFRESH" replaces the list; any other string takes the append path. A
     * response code of 1 means success.
     */
    public void loadData(final String loadType) {
        HttpManager.getInstance().getDetailData(type, page, new HttpEngine.OnResponseCallback<HttpResponse.getDetailData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getDetailData result) {
                LoadingDialog.disDialog();
                if (code != 1) {
                    ToastUtil.show(msg);
                    if (loadType.equals("NETWORK_REFRESH")) {
                        mSmartRefresh.finishRefresh();
                    } else {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again: page 3 fails, page drops back to 2, and the next pull
                        // requests 3.
                        page--;
                        mSmartRefresh.finishLoadMore();
                    }
                    return;
                }
                LoadingDialog.disDialog();
                DetailBean detailBean = result.getData();
                List<DetailBean.DataBean> data = detailBean.getData();
                if (loadType.equals("NETWORK_REFRESH")) {
                    mSmartRefresh.finishRefresh();
                    // A new adapter on every refresh drops the old rows entirely; later load-more
                    // responses append to this instance.
                    detailedAdapter = new DetailedAdapter();

                    mRecyList.setAdapter(detailedAdapter);
                    detailedAdapter.setNewData(data);

                } else {
                    mSmartRefresh.finishLoadMore();
                    detailedAdapter.addData(data);
                }
                // A short page is taken as the last one: with per_page 10, 7 items end paging,
                // while 10 items keep load-more open and the next page (even if empty) decides.
                if (data.size() < detailBean.getPer_page()) {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefresh.finishLoadMore();
                }
            }
        });
    }
}
