package com.daldetix.aimei.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.BuyRecordsAdapter;
import com.daldetix.aimei.adapter.BuyRecordsVideoAdapter;
import com.daldetix.aimei.base.BaseViewPagerFragment;
import com.daldetix.aimei.bean.BuyRecordBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Paged list of purchase records inside a view pager; "type" comes from the fragment arguments and
 * the list resets to page 1 on each lazy load or pull-to-refresh.
 */
public class BuyRecordsFragment extends BaseViewPagerFragment {

    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.m_data_recycle)
    RecyclerView mDataRecycle;
    private BuyRecordsAdapter buyRecordsAdapter;
    private BuyRecordsVideoAdapter buyRecordsVideoAdapter;
    private int type;
    private int page = 1;

    @Override
    public void onLazyLoad() {
        // Clears a no-more-data state left by an earlier paging run, or load-more would stay
        // disabled after returning to this page.
        mSmartRefresh.setNoMoreData(false);
        // Pages start at 1, so a fresh load always asks for the first page.
        page=1;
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
                // Ends any load-more still in progress so the two gestures never run at once while
                // page is reset.
                mSmartRefresh.finishLoadMore();
                loadData("NETWORK_REFRESH");
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request, so loadData sees the page to fetch; for example
                // after the first page the next call asks for page 2.
                page++;
                mSmartRefresh.finishRefresh();
                loadData("NETWORK_LOAD_MORE");
            }
        });

        // Both adapters are only ever null in this class, so these listeners are attached only if
        // something assigns an adapter before initListener runs.
        if (buyRecordsAdapter != null) {
            buyRecordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BuyRecordBean.DataBean item = (BuyRecordBean.DataBean) adapter.getItem(position);
                    // The record id is passed to isBuy together with the fixed 3, the coin value
                    // and the row position.
                    String uid = item.getId();
                    String coin = item.getCoin();
                    if (uid != null) {
                        isBuy(uid,3, coin,position);
                    }
                }
            });
        }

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
        // Throws if the fragment was created without arguments; a missing "type" key gives 0.
        type = getArguments().getInt("type");
    }

    public void loadData(String tag) {
    }
}
