/*
 * Signs a user in by phone and password or through WeChat, and links to password recovery,
 * registration and a terms page. onClick drops repeated taps using AntiShake, then dispatches by
 * view id. login validates the two fields and sends the request. On success it logs the IM client
 * in with the user id, stores the returned user data as JSON under the user key and closes the
 * screen.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.AntiShake;
import com.daldetix.aimei.utils.GsonUtils;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.RegularUtils;
import com.daldetix.aimei.utils.SPUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.WxShareAndLoginUtils;
import com.daldetix.imlibrary.utils.ImMessageUtil;

/**
 *登录 ->Activity
 **/
public class LoginActivity extends BaseActivity {

    @BindView(R.id.m_wx_login)
    ImageView mWxLogin;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_password_et)
    EditText mPasswordEt;
    @BindView(R.id.m_login_tv)
    RoundTextView mLoginTv;
    @BindView(R.id.m_find_password)
    TextView mFindPassword;
    @BindView(R.id.m_regist_tv)
    TextView mRegistTv;

    @Override
    public int initLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    @OnClick({R.id.m_wx_login, R.id.m_login_tv, R.id.m_find_password, R.id.m_regist_tv, R.id.m_xieyi_line})
    public void onClick(View dd) {
        super.onClick(dd);
        // When AntiShake.check returns true for this id, the click is ignored.
        if (AntiShake.check(dd.getId())) {
            return;
        }
        switch (dd.getId()) {
            case R.id.m_wx_login:
                // Starts WeChat sign-in with a loading dialog showing; the sign-in result is not
                // handled in this class.
                LoadingDialog.showLoading(LoginActivity.this);
                WxShareAndLoginUtils.WxLogin(LoginActivity.this);
                break;
            case R.id.m_login_tv:
                login();
                break;
            case R.id.m_find_password:
                IntentUtils.startActivity(LoginActivity.this, FindPWActivity.class);
                break;
            case R.id.m_xieyi_line:
                // Opens the terms page in WebViewActivity, passing its title and address as the
                // title and url extras.
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务和隐私条款");
                bundle.putString("url", "http://app.example/index.php?g=portal&m=page&a=index&id=30");
                IntentUtils.startActivity(LoginActivity.this, WebViewActivity.class, bundle);
                break;
            case R.id.m_regist_tv:
                IntentUtils.startActivity(LoginActivity.this, RegisterActivity.class);
                break;
        }
    }

    /**
     * Checks in order for an empty phone, an empty password, then the phone format through
     * RegularUtils, and stops at the first failure with a toast. The checks read the untrimmed
     * text, but the request sends trimmed values, with the phone prefixed as 86-, so an entered
     * number N goes out as 86-N.
     */
    private void login() {
        if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mPasswordEt.getText().toString())) {
            ToastUtil.show("请输入密码");
            return;
        }

        if (!RegularUtils.isMobileNO(mPhoneEt.getText().toString())) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().getLoginData("86-" + mPhoneEt.getText().toString().trim(),
                mPasswordEt.getText().toString().trim(), "123456789",
                new HttpEngine.OnResponseCallback<HttpResponse.getLoginData>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getLoginData entry) {
                        // Any code other than 1 shows the server message and leaves the user on
                        // this screen.
                        if (code != 1) {
                            ToastUtil.show(msg);
                            return;
                        }
                        //进行im登录
                        ImMessageUtil.getInstance().loginImClient(entry.getData().getId());
                        // The previous user entry is removed before the new JSON is written under
                        // the same key.
                        if (SPUtils.contains(LoginActivity.this,
                                "user"))
                            SPUtils.remove(LoginActivity.this,
                                    "user");
                        SPUtils.put(LoginActivity.this,
                                "user",
                                GsonUtils.toJson(entry.getData()));

                        finish();
                        return;
                    }
                });
    }


}
