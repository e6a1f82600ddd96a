/*
 * Base for forms that verify a phone number by SMS code and take a password. Subclasses call
 * checkedPhone and then checkedCode; each shows a toast and returns null on bad input, so callers
 * simply stop. They pass onCodeSent or onSubmitted as request callbacks. onCodeSent starts the
 * resend countdown kept in timer, which onDestroy cancels.
 */
package com.daldetix.aimei.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.RegularUtils;
import com.daldetix.aimei.utils.ToastUtil;

/**
 * 注册和找回密码共用：手机号、验证码、密码的校验，验证码倒计时
 **/
abstract class SmsCodeActivity extends BaseActivity {

    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_send_code_tv)
    TextView mSendCodeTv;
    @BindView(R.id.m_password_et)
    EditText mPasswordEt;
    /**
     * Holds only the latest countdown; the send button stays disabled while it runs, so that
     * button cannot start a second one.
     */
    private CountDownTimer timer;

    //手机号不对时提示并返回null
    String checkedPhone() {
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return null;
        }
        // The format rule is RegularUtils.isMobileNO's; the value returned is the trimmed text.
        if (!RegularUtils.isMobileNO(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return null;
        }
        return phone;
    }

    //验证码或密码为空时提示并返回null
    String checkedCode(String noPassword) {
        // The code is checked before the password, so when both are empty only the code prompt
        // appears.
        String code = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return null;
        }
        if (TextUtils.isEmpty(mPasswordEt.getText().toString())) {
            ToastUtil.show(noPassword);
            return null;
        }
        return code;
    }

    //验证码发送成功后倒计时，60秒内不能重发
    HttpEngine.OnResponseCallback<HttpResponse.StringsArray> onCodeSent() {
        return new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                // The server message is shown whatever the result; the countdown starts only on
                // code 1.
                ToastUtil.show(msg);
                if (code == 1) {
                    mSendCodeTv.setEnabled(false);
                    // Runs 60000 ms with a tick every 1000 ms; onTick shows whole seconds through
                    // integer division, e.g. 42500 ms left shows "42s".
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long left) {
                            mSendCodeTv.setText(left / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            // Re-enables the button and restores its label so a new code can be
                            // requested.
                            mSendCodeTv.setEnabled(true);
                            mSendCodeTv.setText("获取验证码");
                        }
                    }.start();
                }
            }
        };
    }

    //提交成功后关闭
    HttpEngine.OnResponseCallback<HttpResponse.StringsArray> onSubmitted() {
        return new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                // Closed first so the loading dialog never stays up, whether the request succeeded
                // or not.
                LoadingDialog.disDialog();
                ToastUtil.show(msg);
                if (code == 1) {
                    // Only success closes the form; on failure the input stays for another try.
                    finish();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent; cancelling keeps onTick and onFinish from touching the
        // view after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
