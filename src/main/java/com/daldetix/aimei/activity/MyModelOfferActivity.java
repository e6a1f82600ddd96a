/*
 * Lists the job offers returned by getMyOfferJob and lets the user delete one or add a new one.
 * initView sets up the list and calls loadData, which replaces the adapter's rows with the
 * server's list. A delete removes the matching row only after the server reports code 1. An add
 * goes through a dialog whose two pickers fill the pid and offerid fields; the positive button
 * then sends those with the typed money and baseline, and the whole list reloads. The two fields
 * are shared by the dialog's callbacks and are reset each time the dialog opens.
 */
package com.daldetix.aimei.activity;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.ModelSetOfferJobAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.ModelListBean;
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.bean.WorkTypeBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.AntiShake;
import com.daldetix.aimei.utils.SingleOptionsPicker;
import com.daldetix.aimei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报价：列表、删除、添加(工作类型 + 报价单位 + 价格 + 起拍数)
 */
public class MyModelOfferActivity extends BaseActivity {
    @BindView(R.id.m_my_modeloffer_list)
    RecyclerView mMyModelofferList;
    /**
     * Filled by loadData and edited in place by the delete handler, so both must go through this
     * same instance.
     */
    private ModelSetOfferJobAdapter modelSetOfferJobAdapter;
    /**
     * Id of the chosen sub job type, kept as a string; empty means nothing is picked yet, which
     * blocks the add request.
     */
    private String pid = "";
    /**
     * Id of the chosen offer unit; empty means nothing is picked yet, which also blocks the add
     * request.
     */
    private String offerid = "";

    @Override
    public int initLayoutView() {
        return R.layout.activity_my_model_offer;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("我的报价", false);
        mMyModelofferList.setLayoutManager(new LinearLayoutManager(this));
        modelSetOfferJobAdapter = new ModelSetOfferJobAdapter(1);
        mMyModelofferList.setAdapter(modelSetOfferJobAdapter);
        // Called after the adapter is attached, because the response callback writes straight into
        // it.
        loadData();
    }

    private void loadData() {
        HttpManager.getInstance().getMyOfferJob(new HttpEngine.OnResponseCallback<HttpResponse.getModelListData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModelListData data) {
                // On failure the current rows stay as they are and only the server message is
                // shown.
                if (code != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                // setNewData replaces the rows rather than appending them, so calling loadData
                // again after an add does not duplicate entries.
                modelSetOfferJobAdapter.setNewData(data.getData());
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        modelSetOfferJobAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on any other child view of a row do nothing; only the delete button sends a
                // request.
                if (view.getId() != R.id.m_delete) {
                    return;
                }
                ModelListBean.DataBean.ModelSetOfferJobBean item = (ModelListBean.DataBean.ModelSetOfferJobBean) adapter.getItem(position);
                HttpManager.getInstance().setMyOfferJobDelete(item.getId(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                        ToastUtil.show(msg);
                        if (code == 1) {
                            // The row is looked up again when the response arrives instead of
                            // reusing position, because rows can shift while the request is in
                            // flight; -1 means the item is already gone, and nothing is removed.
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

    @Override
    @OnClick(R.id.m_add_offerjob_btn)
    public void onClick(View v) {
        super.onClick(v);
        // A true result means a repeated tap on the same id, which is dropped.
        if (AntiShake.check(v.getId())) {
            return;
        }
        if (v.getId() == R.id.m_add_offerjob_btn) {
            showAddDialog();
        }
    }

    private void showAddDialog() {
        // Cleared so that a choice made in an earlier dialog is not sent with this one.
        pid = "";
        offerid = "";
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_offerjob, null);
        TextView jobTv = view.findViewById(R.id.m_job_type_tv);
        TextView offerTv = view.findViewById(R.id.m_offer_type_tv);
        EditText moneyEt = view.findViewById(R.id.m_money_et);
        EditText baselineEt = view.findViewById(R.id.m_baseline_et);
        jobTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The job type list is fetched again on every tap of the field.
                HttpManager.getInstance().getModelJobData(new HttpEngine.OnResponseCallback<HttpResponse.getModleJobData>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModleJobData data) {
                        if (code != 1) {
                            ToastUtil.show(msg);
                            return;
                        }
                        List<WorkTypeBean> jobs = data.getData();
                        // titles and children are filled in the same loop, so index i in both
                        // belongs to the same parent type; the picker's options1 and options2 can
                        // then index jobs and its children directly, e.g. the second child of the
                        // first type gives options1 0 and options2 1.
                        List<String> titles = new ArrayList<>();
                        List<List<String>> children = new ArrayList<>();
                        for (WorkTypeBean job : jobs) {
                            titles.add(job.getTitle());
                            List<String> array = new ArrayList<>();
                            for (WorkTypeBean.ChildrenBean child : job.getChildren()) {
                                array.add(child.getTitle());
                            }
                            children.add(array);
                        }
                        SingleOptionsPicker.openCityPicker(MyModelOfferActivity.this, titles, children, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                WorkTypeBean.ChildrenBean child = jobs.get(options1).getChildren().get(options2);
                                // The child id is turned into a string by appending an empty
                                // string.
                                pid = child.getId() + "";
                                // The label puts the child first and the parent after a dash, e.g.
                                // child "A" under parent "B" shows "A-B".
                                jobTv.setText(child.getTitle() + "-" + jobs.get(options1).getTitle());
                            }
                        });
                    }
                });
            }
        });
        offerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpManager.getInstance().getModelOfferData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModleTypeData data) {
                        if (code != 1) {
                            ToastUtil.show(msg);
                            return;
                        }
                        List<ModelTypeBean> units = data.getData();
                        List<String> titles = new ArrayList<>();
                        for (ModelTypeBean unit : units) {
                            titles.add(unit.getTitle());
                        }
                        // A one-level picker, so only options1 is read.
                        SingleOptionsPicker.openOptionsPicker(MyModelOfferActivity.this, titles, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                offerid = units.get(options1).getId();
                                offerTv.setText(units.get(options1).getTitle());
                            }
                        });
                    }
                });
            }
        });
        new AlertDialog.Builder(this)
                .setTitle("添加报价")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String money = moneyEt.getText().toString().trim();
                        String baseline = baselineEt.getText().toString().trim();
                        // All four values are required; money and baseline are only trimmed and
                        // checked for emptiness, not parsed as numbers.
                        if (pid.isEmpty() || offerid.isEmpty() || money.isEmpty() || baseline.isEmpty()) {
                            ToastUtil.show("请完善报价信息");
                            return;
                        }
                        HttpManager.getInstance().setMyOfferJob(pid, offerid, money, baseline, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                            @Override
                            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                                ToastUtil.show(msg);
                                if (code == 1) {
                                    // The list is reloaded instead of inserting a row, since the
                                    // response data is not used to build one.
                                    loadData();
                                }
                            }
                        });
                    }
                })
                .show();
    }
}
