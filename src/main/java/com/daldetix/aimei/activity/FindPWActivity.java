/*
 * Password-reset screen built on SmsCodeActivity. The send-code button asks the server for an SMS
 * code for the entered phone. The submit button sends the phone, code and new password to reset
 * the password, behind a loading dialog. Both buttons share onClick, which runs the parent's
 * handling first and then checks the inputs.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.utils.AntiShake;

/**
 * 找回密码 ->Activity
 **/
public class FindPWActivity extends SmsCodeActivity {

    @BindView(R.id.m_submit_btn)
    RoundTextView mSubmitBtn;

    @Override
    public int initLayoutView() {
        return R.layout.activity_find_pw;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("找回密码", false);
    }

    @Override
    @OnClick({R.id.m_send_code_tv, R.id.m_submit_btn})
    public void onClick(View v) {
        super.onClick(v);
        if (AntiShake.check(v.getId())) {
            return;
        }
        String phone = checkedPhone();
        // Stops when checkedPhone returns null, so neither request goes out without a phone.
        if (phone == null) {
            return;
        }
        if (v.getId() == R.id.m_send_code_tv) {
            HttpManager.getInstance().getFindSendCode(phone, onCodeSent());
            return;
        }
        String code = checkedCode("请输入新密码");
        if (code == null) {
            return;
        }
        LoadingDialog.showLoading(this);
        // Only the reset call gets the "86-" prefix: phone "123" is sent as "86-123", while the
        // code request above takes the bare number.
        HttpManager.getInstance().getResetPassword("86-" + phone, code, mPasswordEt.getText().toString().trim(), onSubmitted());
    }
}
