/*
 * Shows purchase records in a pull-to-refresh list, fetched page by page through
 * HttpManager.getBuyRecordData. The "type" argument sets both the request type and the layout.
 * Type 1 gets a vertical list with BuyRecordsAdapter, and any other value gets a three-column grid
 * with BuyRecordsVideoAdapter. initEvent must create the adapter before initListener can attach
 * click handling, and onLazyLoad starts the first load. Refresh and load-more both go through
 * loadData and share the page counter, which a failed load-more steps back.
 */
package com.daldetix.aimei.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.BuyRecordsAdapter;
import com.daldetix.aimei.adapter.BuyRecordsVideoAdapter;
import com.daldetix.aimei.base.BaseViewPagerFragment;
import com.daldetix.aimei.bean.BuyRecordBean;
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

public class BuyRecordsFragment extends BaseViewPagerFragment {

    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.m_data_recycle)
    RecyclerView mDataRecycle;
    /**
     * At most one of the two adapters is non-null, chosen by type in initEvent, and loadData fills
     * whichever one exists.
     */
    private BuyRecordsAdapter buyRecordsAdapter;
    private BuyRecordsVideoAdapter buyRecordsVideoAdapter;
    /**
     * Read from the fragment arguments in initEvent and sent with every request.
     */
    private int type;
    /**
     * Page index starting at 1. It is reset to 1 on each refresh and advanced before each
     * load-more request.
     */
    private int page = 1;

    @Override
    public void onLazyLoad() {
        // Clears any earlier no-more-data state so load-more works again after a fresh first page.
        mSmartRefresh.setNoMoreData(false);
        page=1;
        // The dialog is dismissed in loadData's callback, on success and on failure alike.
        LoadingDialog.showLoading(getActivity());
        loadData("NETWORK_REFRESH");
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_info, container,false);
    }

    @Override
    protected void initListener() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                // Closes a load-more indicator that may still be showing before the list restarts
                // from page 1.
                mSmartRefresh.finishLoadMore();
                loadData("NETWORK_REFRESH");
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and loadData steps it back if the
                // request fails, so the same page is asked for again next time.
                page++;
                mSmartRefresh.finishRefresh();
                loadData("NETWORK_LOAD_MORE");
            }
        });

        // initEvent makes only the adapter of this page's type, so only its listener is attached.
        if (buyRecordsAdapter != null) {
            // A click passes the record's id and coin to isBuy together with 3 and the row
            // position. Rows whose id is null are ignored.
            buyRecordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BuyRecordBean.DataBean item = (BuyRecordBean.DataBean) adapter.getItem(position);
                    String uid = item.getId();
                    String coin = item.getCoin();
                    if (uid != null) {
                        isBuy(uid,3, coin,position);
                    }
                }
            });
        }

        // Grid items get a listener whose handler does nothing.
        if (buyRecordsVideoAdapter!=null) {
            buyRecordsVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        }
    }

    @Override
    public void initEvent() {
        // getArguments() must hold a bundle here, or this line throws before any adapter is
        // created.
        type = getArguments().getInt("type");
        //type 1 写真用专辑样式，其他(视频)用封面宫格
        if (type == 1) {
            mDataRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            buyRecordsAdapter = new BuyRecordsAdapter();
            mDataRecycle.setAdapter(buyRecordsAdapter);
        } else {
            mDataRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            buyRecordsVideoAdapter = new BuyRecordsVideoAdapter();
            mDataRecycle.setAdapter(buyRecordsVideoAdapter);
        }
    }

    public void loadData(String tag) {
        HttpManager.getInstance().getBuyRecordData(type, page, new HttpEngine.OnResponseCallback<HttpResponse.getBuyRecordData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getBuyRecordData data) {
                LoadingDialog.disDialog();
                // The refresh indicator is finished on every response, whichever tag started the
                // request.
                mSmartRefresh.finishRefresh();
                if (code != 1) {
                    // Undoes the page++ from onLoadMore. A failed refresh leaves page at 1.
                    if (tag.equals("NETWORK_LOAD_MORE")) page--;
                    mSmartRefresh.finishLoadMore();
                    ToastUtil.show(msg);
                    return;
                }
                List<BuyRecordBean.DataBean> item = data.getData().getData();
                // A refresh replaces the rows and a load-more appends them, in whichever adapter
                // initEvent created.
                boolean refresh = tag.equals("NETWORK_REFRESH");
                if (buyRecordsAdapter != null) {
                    if (refresh) buyRecordsAdapter.replaceData(item); else buyRecordsAdapter.addData(item);
                } else {
                    if (refresh) buyRecordsVideoAdapter.setNewData(item); else buyRecordsVideoAdapter.addData(item);
                }
                //不足一页说明没有更多数据
                if (item.size() < data.getData().getPer_page()) {
                    // For example, with per_page 10 a response of 6 rows ends loading with no more
                    // data, while exactly 10 rows keeps load-more enabled.
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefresh.finishLoadMore();
                }
            }
        });
    }
}
