/*
 * Lets the user pick one of two verification types. Each choice asks the server for the user's
 * current data of that type. Unless the response code is 1000, it opens the matching form screen
 * with the raw code and any returned data in a Bundle; code 1000 only shows the server message.
 * The screen registers itself with ActivityManager when its views are set up.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ActivityManager;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;

public class CheckInActivity extends BaseActivity {
    @Override
    public void initView() {
        super.initView();
        ActivityManager.getInstance().addActivity(this);

        setToolBar("选择认证类型", false);
    }

    @OnClick({R.id.m_daren_line, R.id.m_qiye_line})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_daren_line://先判断进入什么界面 去网络获取信息 是否存在
                HttpManager.getInstance().getIfModel(new HttpEngine.OnResponseCallback<HttpResponse.getTalentAuthenticationData>() {
                    @Override
                    public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.getTalentAuthenticationData data) {
                        // Every code except 1000 opens the form, including failure codes. The code
                        // is passed under "code" so the next screen gets the raw result.
                        if (code != 1000) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("code", code);
                            // data may be null, and then no "bean" extra is added, so the opened
                            // screen must handle a missing "bean".
                            if (data != null) {
                                bundle.putSerializable("bean", data.getData());//同样是序列化
                            }
                            IntentUtils.startActivity(CheckInActivity.this, TalentAuthenticationActivity.class, bundle);
                        } else {
                            ToastUtil.show(message);
                        }
                    }
                });
                break;
            case R.id.m_qiye_line:
                HttpManager.getInstance().getIfEnterPriseModel(new HttpEngine.OnResponseCallback<HttpResponse.getEnterPriseAdoptData>() {
                    @Override
                    public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.getEnterPriseAdoptData data) {
                        // The same rule as the other branch: any code other than 1000 opens the
                        // form, and "bean" is added only when data is not null.
                        if (code != 1000) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("code", code);
                            if (data != null) {
                                bundle.putSerializable("bean", data.getData());//同样是序列化
                            }
                            IntentUtils.startActivity(CheckInActivity.this, EnterPriseCertificationActivity.class, bundle);
                        } else {
                            ToastUtil.show(message);
                        }
                    }
                });
                break;
        }

    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_check_in;
    }
}
