/*
 * Shows a list of works fetched from the server and reacts to taps on its rows. initView builds
 * the vertical list and its WorkListAdapter, then calls loadData, whose callback replaces the
 * adapter's rows with the first page of results. initListener reads workListAdapter, which only
 * initView assigns, so it relies on initView having run first.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.WorkListAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.WorkListBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ToastUtil;

import java.util.List;

public class WorkListActivity extends BaseActivity {


    @BindView(R.id.m_work_list)
    RecyclerView mWorkList;
    /**
     * Created in initView, filled by the loadData callback and read by the row tap listener.
     */
    private WorkListAdapter workListAdapter;

    @Override
    public void initView() {
        super.initView();
        setToolBar("作品榜单", false);
        mWorkList.setLayoutManager(new LinearLayoutManager(this));
        mWorkList.setNestedScrollingEnabled(false);
        workListAdapter = new WorkListAdapter();
        mWorkList.setAdapter(workListAdapter);
        loadData();
    }

    public void loadData() {
        // Always asks for page 1; nothing here requests later pages.
        HttpManager.getInstance().getWorkListData(1, new HttpEngine.OnResponseCallback<HttpResponse.getWorkListData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getWorkListData data) {
                // Only code 1 counts as success; any other code shows the server's message and
                // leaves the current rows as they are.
                if (code != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                List<WorkListBean.DataBean> bean=data.getData().getData();
                // setNewData replaces all rows rather than appending to them.
                workListAdapter.setNewData(bean);


            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        workListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkListBean.DataBean dataBean = (WorkListBean.DataBean) adapter.getItem(position);
                String workId = dataBean.getId();
                String coin = dataBean.getCoin();
                // Rows without an id are ignored; others pass their id, price text and row
                // position to isBuy.
                if (workId!=null){
                    isBuy(workId,coin,position);
                }
            }
        });
    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_work_list;
    }

}
