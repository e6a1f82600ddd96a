package com.daldetix.aimei.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.daldetix.aimei.utils.RegularUtils;
import com.daldetix.aimei.utils.ToastUtil;

/**
 * 注册 ->Activity
 **/
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_send_code_tv)
    TextView mSendCodeTv;
    @BindView(R.id.m_password_et)
    EditText mPasswordEt;
    @BindView(R.id.m_recommend_et)
    EditText mRecommendEt;
    @BindView(R.id.m_regist_btn)
    RoundTextView mRegistBtn;
    private CountDownTimer timer;

    @Override
    public int initLayoutView() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("注册", false);
    }

    @Override
    @OnClick({R.id.m_send_code_tv, R.id.m_regist_btn})
    public void onClick(View v) {
        super.onClick(v);
        if (AntiShake.check(v.getId())) {
            return;
        }
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!RegularUtils.isMobileNO(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        if (v.getId() == R.id.m_send_code_tv) {
            HttpManager.getInstance().getSendCode(phone, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                @Override
                public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                    ToastUtil.show(msg);
                    if (code == 1) {
                        timer = startCountDown(mSendCodeTv);
                    }
                }
            });
            return;
        }
        String code = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(mPasswordEt.getText().toString())) {
            ToastUtil.show("请输入密码");
            return;
        }
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().getRegist("86-" + phone, mPasswordEt.getText().toString().trim(), code,
                mRecommendEt.getText().toString().trim(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                        LoadingDialog.disDialog();
                        ToastUtil.show(msg);
                        if (code == 1) {
                            finish();
                        }
                    }
                });
    }

    //验证码倒计时，60秒内不能重发
    static CountDownTimer startCountDown(TextView tv) {
        tv.setEnabled(false);
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                tv.setText(left / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                tv.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
