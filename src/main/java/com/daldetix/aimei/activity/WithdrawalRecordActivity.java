/*
 * Shows the user's withdrawal records as a paged list. initView starts at page 1 with a refresh
 * load. Pull-to-refresh resets to page 1 and replaces the list, while load-more asks for the next
 * page and appends it. Both gestures share the page counter, and each handler first ends the other
 * gesture's animation.
 */
package com.daldetix.aimei.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.WithRecordAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.WithMoneyBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ActivityManager;
import com.daldetix.aimei.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class WithdrawalRecordActivity extends BaseActivity {

    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.m_with_money_list)
    RecyclerView mWithMoneyList;

    private WithRecordAdapter withRecordAdapter;
    /**
     * One-based page index sent with every request.
     */
    private int page = 1;

    @Override
    public int initLayoutView() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public void initView() {
        super.initView();
        ActivityManager.getInstance().addActivity(this);

        setToolBar("提现记录", false);
        //加载列表
        mWithMoneyList.setLayoutManager(new LinearLayoutManager(this));
        withRecordAdapter = new WithRecordAdapter();
        mWithMoneyList.setAdapter(withRecordAdapter);

        page = 1;
        loadData("NETWORK_REFRESH");
    }

    @Override
    public void initListener() {
        super.initListener();
        // 加载更多 上拉加载更多
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mSmartRefresh.finishRefresh();
                // The page is raised before the request and lowered again if it fails.
                page = page + 1;
                loadData("NETWORK_LOAD_MORE");   //加载数据
            }
        });
        // 刷新  下拉刷新
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mSmartRefresh.finishLoadMore();
                page = 1;
                loadData("NETWORK_REFRESH");   //加载数据
            }
        });
    }

    /**
     * loadType is NETWORK_REFRESH or NETWORK_LOAD_MORE; it decides whether results replace or
     * extend the list and whether a failure undoes the page step.
     */
    public void loadData(final String loadType) {
        HttpManager.getInstance().getWithMoney(page, new HttpEngine.OnResponseCallback<HttpResponse.getWithMoneyData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getWithMoneyData data) {
                // Any code other than 1 is a failure: the message is shown, a load-more undoes its
                // page step, and both animations stop.
                if (code != 1) {
                    ToastUtil.show(msg);
                    if (loadType.equals("NETWORK_LOAD_MORE")) page = page - 1;
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                    return;
                }
                WithMoneyBean withMoneyBean = data.getData();
                List<WithMoneyBean.DataBean> data1 = withMoneyBean.getData();
                // A refresh replaces the list and ends its animation here; a load-more appends,
                // and its animation is ended below.
                if (loadType.equals("NETWORK_REFRESH")) {
                    withRecordAdapter.setNewData(data1);
                    mSmartRefresh.finishRefresh();
                } else {
                    withRecordAdapter.addData(data1);
                }
                // A page shorter than per_page is taken as the last one. With per_page 10, a page
                // of 7 records stops further load-more, while a page of 10 leaves it enabled.
                if (data1.size() < withMoneyBean.getPer_page()) {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefresh.finishLoadMore();
                }
            }
        });
    }
}
