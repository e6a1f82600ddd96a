/*
 * Sign-up screen that reuses SmsCodeActivity's phone, code and password checks. The send-code
 * button requests an SMS code and starts the parent's countdown, and the register button submits
 * the form, closing the screen on success.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.utils.AntiShake;

/**
 * 注册 ->Activity
 **/
public class RegisterActivity extends SmsCodeActivity {

    @BindView(R.id.m_recommend_et)
    EditText mRecommendEt;
    @BindView(R.id.m_regist_btn)
    RoundTextView mRegistBtn;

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
        // The phone number is validated before either action, so both buttons need a valid number.
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        if (v.getId() == R.id.m_send_code_tv) {
            HttpManager.getInstance().getSendCode(phone, onCodeSent());
            return;
        }
        // The argument is the prompt shown when the password field is empty.
        String code = checkedCode("请输入密码");
        if (code == null) {
            return;
        }
        LoadingDialog.showLoading(this);
        // The phone is sent with an "86-" prefix; the loading dialog shown above is closed by the
        // onSubmitted callback.
        HttpManager.getInstance().getRegist("86-" + phone, mPasswordEt.getText().toString().trim(), code,
                mRecommendEt.getText().toString().trim(), onSubmitted());
    }
}
