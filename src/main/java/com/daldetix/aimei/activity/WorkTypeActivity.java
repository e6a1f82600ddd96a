/*
 * Lets the user tick work types from a server list and hands the ticked ones back to the screen
 * that opened it. initData reads earlier picks from the "checkData" extra, initView loads every
 * type and swaps in the earlier picks by id so their ticks show, each row tap flips one tick, and
 * the submit button returns the ticked items under the same key. checkData is shared along this
 * path: set on entry, read by the merge, then rebuilt on submit.
 */
package com.daldetix.aimei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.EnterpriseTypeAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.VerticalItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkTypeActivity extends BaseActivity {
    @BindView(R.id.m_work_type_list)
    RecyclerView mWorkTypeList;
    @BindView(R.id.m_submit_tv)
    RoundTextView mSubmitTv;
    private EnterpriseTypeAdapter enterpriseTypeAdapter;
    /**
     * Picks received from the caller, later replaced by the picks being returned.
     */
    private List<ModelTypeBean> checkData;

    @Override
    public void initData() {
        super.initData();
        // The opening intent must carry an extras bundle; a missing "checkData" entry leaves
        // checkData null, which skips the merge below.
        Bundle extras = getIntent().getExtras();
        checkData = (List<ModelTypeBean>) extras.getSerializable("checkData");
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("工作类型", false);
        mWorkTypeList.setLayoutManager(new LinearLayoutManager(this));
        VerticalItemDecoration decoration = new VerticalItemDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider_view));
        mWorkTypeList.addItemDecoration(decoration);
        enterpriseTypeAdapter = new EnterpriseTypeAdapter();
        mWorkTypeList.setAdapter(enterpriseTypeAdapter);
        HttpManager.getInstance().getEnterpriseModelTypeData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModleTypeData data) {
                if (code != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                List<ModelTypeBean> listData = data.getData();
                // Each server item whose id matches a passed-in pick is replaced by that pick
                // object, keeping server order. Example: server [A, B, C] with picks [B'] gives
                // [A, B', C]; a pick whose id is not on the server is dropped, and with two picks
                // of one id the later one wins.
                if (checkData != null) {
                    for (int i = 0; i < listData.size(); i++) {
                        for (int j = 0; j < checkData.size(); j++) {
                            if (listData.get(i).getId().equals(checkData.get(j).getId())) {
                                listData.set(i, checkData.get(j));
                            }
                        }
                    }
                }
                enterpriseTypeAdapter.setNewData(listData);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        enterpriseTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModelTypeBean modelTypeBean = (ModelTypeBean) adapter.getItem(position);
                // Flips the item's own check flag, so the state lives in the data the submit step
                // reads.
                if (modelTypeBean.isCheck()) {
                    modelTypeBean.setCheck(false);
                } else {
                    modelTypeBean.setCheck(true);
                }
                // Rebinds just this row to show the new state.
                adapter.notifyItemChanged(position);

            }
        });
    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_work_type;
    }

    @OnClick({R.id.m_submit_tv})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_submit_tv:
                List<ModelTypeBean> data = enterpriseTypeAdapter.getData();
                // Rebuilt from the adapter's current items in list order; with nothing ticked an
                // empty list is returned.
                checkData = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isCheck()) {
                        checkData.add(data.get(i));
                    }
                }
                Intent intent = new Intent();
                Bundle extras = new Bundle();
                extras.putSerializable("checkData", (Serializable) checkData);
                intent.putExtras(extras);
                // The result code is 10, not RESULT_OK, so the caller must check for 10.
                setResult(10, intent);
                finish();
                break;
        }
    }
}
