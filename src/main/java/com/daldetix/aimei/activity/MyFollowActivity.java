/*
 * Lists either the users the current user follows or the user's fans, chosen by the type extra,
 * and opens a user's profile on tap. Both lists are loaded through one shared callback that fills
 * the adapter. The follow button calls setFollow; in the follow list a successful call removes
 * that row, while in the fans list the row stays and only the message is shown.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.MyfllowAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.MyfllowBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;

/**
 * 我的关注(type 0) / 我的粉丝(type 1)
 */
public class MyFollowActivity extends BaseActivity {

    @BindView(R.id.m_data_recycle)
    RecyclerView mDataRecycle;
    private MyfllowAdapter myfllowAdapter;
    /**
     * 0 selects the follow list; any other value selects the fans list, both for the title and for
     * the request.
     */
    private int type;

    @Override
    public int initLayoutView() {
        return R.layout.activity_my_follow;
    }

    @Override
    public void initData() {
        super.initData();
        // type has to be read here, before initView uses it for the title and for loadData.
        type = getIntent().getExtras().getInt("type");
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar(type == 0 ? "我的关注" : "我的粉丝", false);
        mDataRecycle.setLayoutManager(new LinearLayoutManager(this));
        myfllowAdapter = new MyfllowAdapter();
        mDataRecycle.setAdapter(myfllowAdapter);
        loadData();
    }

    private void loadData() {
        // One callback serves both requests, since they return the same response type.
        HttpEngine.OnResponseCallback<HttpResponse.getMyFollowData> callback = new HttpEngine.OnResponseCallback<HttpResponse.getMyFollowData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getMyFollowData data) {
                // The loading dialog is dismissed before the code check, so it closes on failure
                // too.
                LoadingDialog.disDialog();
                if (code != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                myfllowAdapter.setNewData(data.getData());
            }
        };
        LoadingDialog.showLoading(this);
        if (type == 0) {
            HttpManager.getInstance().getMyFollowList(callback);
        } else {
            HttpManager.getInstance().getMyFansList(callback);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        myfllowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row's uid is passed under touid to open that user's profile.
                bundle.putString("touid", ((MyfllowBean) adapter.getItem(position)).getUid());
                IntentUtils.startActivity(MyFollowActivity.this, UserInfoActivity.class, bundle);
            }
        });
        myfllowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button triggers a request.
                if (view.getId() != R.id.m_follow_btn) {
                    return;
                }
                final MyfllowBean item = (MyfllowBean) adapter.getItem(position);
                HttpManager.getInstance().setFollow(item.getUid(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                        ToastUtil.show(msg);
                        //关注列表里点击即取消关注，移除该行
                        if (code == 1 && type == 0) {
                            // The index is looked up when the response arrives, since other rows
                            // may have been removed meanwhile; -1 means the row is already gone
                            // and nothing is removed.
                            int index = adapter.getData().indexOf(item);
                            if (index >= 0) {
                                adapter.remove(index);
                            }
                        }
                    }
                });
            }
        });
    }
}
