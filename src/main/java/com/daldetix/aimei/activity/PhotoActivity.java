/*
 * Lists the user's albums with paged loading and pull-to-refresh, and opens an album's images when
 * one is tapped. initLoad and the refresh listener reset page to 1 and replace the list, while the
 * load-more listener raises page and appends. All three go through loadData, which uses the mode
 * string to decide how to apply the result and which gesture to end. The push button opens
 * PushActivity with type 1.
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
import com.daldetix.aimei.adapter.AlbumAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.AlbumBean;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ActivityManager;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PhotoActivity extends BaseActivity {


    @BindView(R.id.m_lbum_list)
    RecyclerView mLbumList;
    @BindView(R.id.m_push_photo)
    ImageView mPushPhoto;
    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * One-based number of the page to request; loadData reads it when the request is sent.
     */
    private int page;
    private AlbumAdapter albumAdapter;

    @Override
    public void initView() {
        super.initView();
        ActivityManager.getInstance().addActivity(this);
        setToolBar("我的专辑", false);

        mLbumList.setLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new AlbumAdapter(1);
        mLbumList.setAdapter(albumAdapter);
    }

    @OnClick(R.id.m_push_photo)
    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first; this screen only reacts to the push button.
        super.onClick(v);
        if (v.getId() == R.id.m_push_photo) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            IntentUtils.startActivity(this, PushActivity.class, bundle);
        }
    }

    @Override
    public void initLoad() {
        super.initLoad();
        page = 1;
        // loadData's callback closes this loading dialog on any response code.
        LoadingDialog.showLoading(this);
        loadData("NETWORK_REFRESH");
    }


    public void loadData(String loadType) {
        HttpManager.getInstance().getLbumListData(page, new HttpEngine.OnResponseCallback<HttpResponse.getAlbumBeanData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getAlbumBeanData data) {
                LoadingDialog.disDialog();
                switch (code) {
                    case 1:
                        AlbumBean albumBean = data.getData();

                        List<UserWorkBean.DataBean> item = albumBean.getData();

                        // A refresh replaces the list and ends the pull gesture; a load-more
                        // appends and leaves finishing to the check below.
                        if (loadType.equals("NETWORK_REFRESH")) {
                            albumAdapter.setNewData(item);
                            mSmartRefresh.finishRefresh();
                        } else {
                            albumAdapter.addData(item);
                        }
                        //不足一页说明没有更多数据
                        if (item.size() < albumBean.getPer_page()) {
                            mSmartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefresh.finishLoadMore();
                        }
                        break;
                    default:
                        ToastUtil.show(msg);
                        // On failure the gesture ends with success false. For load-more, a failed
                        // page 3 drops page back to 2, so the next pull asks for page 3 again.
                        if (loadType.equals("NETWORK_REFRESH")) {
                            mSmartRefresh.finishRefresh(false);
                        } else {
                            page--;
                            mSmartRefresh.finishLoadMore(false);
                        }
                        break;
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

                // Ends any running refresh so the two gestures do not overlap; the refresh
                // listener does the same with load-more.
                mSmartRefresh.finishRefresh();
                // page is raised before the request and rolled back on failure.
                page++;
                loadData("NETWORK_LOAD_MORE");
            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSmartRefresh.finishLoadMore();
                page = 1;
                loadData("NETWORK_REFRESH");
            }
        });
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The tapped album and its index are passed under the keys that
                // MyWorkImageActivity reads in initData.
                UserWorkBean.DataBean bean = (UserWorkBean.DataBean) adapter.getItem(i);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putInt("postion", i);
                IntentUtils.startActivity(PhotoActivity.this, MyWorkImageActivity.class, bundle);
            }
        });
    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_photo;
    }
}
