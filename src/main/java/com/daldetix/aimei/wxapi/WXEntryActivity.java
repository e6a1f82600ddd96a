/*
 * Receives WeChat's answers through handleIntent, both on creation and when an open instance gets
 * a new intent. Only a successful authorisation goes further: its code is sent to the server's
 * WeChat login. On code 1 it logs in the IM client, saves the user under "user" and brings
 * MainActivity forward. Any other outcome just finishes, showing the server message when the login
 * itself fails.
 */
package com.daldetix.aimei.wxapi;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.MainActivity;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.url.Constants;
import com.daldetix.aimei.utils.GsonUtils;
import com.daldetix.aimei.utils.SPUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.imlibrary.utils.ImMessageUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录/分享的回调：授权成功后用code登录，保存用户，回到首页
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public int initLayoutView() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public void initView() {
        super.initView();
        WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that come from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Closes the loading dialog shown for the login, whatever the outcome.
        LoadingDialog.disDialog();
        // Anything but a successful SendAuth answer, such as a cancel or a share result, ends
        // here.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        HttpManager.getInstance().getWeChatLogin(((SendAuth.Resp) resp).code, new HttpEngine.OnResponseCallback<HttpResponse.getLoginData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getLoginData entry) {
                if (code != 1) {
                    ToastUtil.show(msg);
                    finish();
                    return;
                }
                //与手机号登录相同：IM登录并保存用户
                ImMessageUtil.getInstance().loginImClient(entry.getData().getId());
                // Removing the old entry and then putting the new one replaces any stored user
                // with the new one as JSON.
                SPUtils.remove(WXEntryActivity.this, "user");
                SPUtils.put(WXEntryActivity.this, "user", GsonUtils.toJson(entry.getData()));
                //关掉登录页，回到已有的首页
                Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the
                // activities above it, instead of creating a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
