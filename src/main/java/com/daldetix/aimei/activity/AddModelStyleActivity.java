/*
 * Lets the user pick model styles from a wrapping flexbox grid loaded from the server. Tapping an
 * item flips its check flag. Submit joins the checked ids and sends them, closing the screen only
 * when the server returns ret 1.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.ModelStyleAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ToastUtil;

import java.util.List;

public class AddModelStyleActivity extends BaseActivity {
    @BindView(R.id.m_model_style_list)
    RecyclerView mModelStyleList;

    private ModelStyleAdapter modelStyleAdapter;

    @Override
    public int initLayoutView() {
        return R.layout.activity_add_model_style;
    }

    @Override
    public void initView() {
        super.initView();

        setToolBar("",false);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //方向 -主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //是否换行-换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // Items flow left to right and wrap onto new lines, so chips of different widths fill
        // rows.
        mModelStyleList.setLayoutManager(flexboxLayoutManager);
        modelStyleAdapter = new ModelStyleAdapter();
        mModelStyleList.setAdapter(modelStyleAdapter);

        // The list starts empty and is filled when the response arrives. On any ret other than 1,
        // only msg is shown as a toast.
        HttpManager.getInstance().getModelStyleData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
            @Override
            public void onResponse(int ret, @Nullable String msg, @Nullable HttpResponse.getModleTypeData response) {
                if (ret == 1) {
                    List<ModelTypeBean> datas = response.getData();
                    modelStyleAdapter.setNewData(datas);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        modelStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The check flag lives on the bean itself, so the selection survives scrolling and
                // is read back at submit time.
                ModelTypeBean item = (ModelTypeBean) adapter.getItem(position);
                if (item.isCheck()){
                    item.setCheck(false);
                }else {
                    item.setCheck(true);
                }
                // Passing the item as payload refreshes only that row's bound state.
                adapter.notifyItemChanged(position,item);
            }
        });
    }

    @OnClick({R.id.m_submit_btn})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.m_submit_btn) {
            //提交
            List<ModelTypeBean> data = modelStyleAdapter.getData();
            // Each checked id gets a trailing comma: checked ids 3 and 7 give "3,7,". With none
            // checked, an empty string is sent.
            String ids="";
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isCheck()){
                    if (i< data.size()){
                        if (ids.equals("")){
                            ids=data.get(i).getId()+",";
                        }else {
                            ids=ids+data.get(i).getId()+",";
                        }
                    }else {
                        ids=ids+data.get(i).getId();
                    }
                }
            }
            // The request is sent even when ids is empty.
            HttpManager.getInstance().setModelStyle(ids, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                @Override
                public void onResponse(int ret, @Nullable String msg, @Nullable HttpResponse.StringsArray response) {
                    if (ret != 1) {
                        ToastUtil.show(msg);
                        return;
                    }
                    // Closes only on success; on failure the toast shows and selections stay for
                    // another try.
                    finish();
                }
            });
        }
    }
}
