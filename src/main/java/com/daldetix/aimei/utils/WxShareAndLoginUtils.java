package com.daldetix.aimei.utils;

import android.content.Context;

import com.daldetix.aimei.bean.WeChatPayBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.url.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands login and payment requests to the WeChat app; its answers come back to the wxapi entry
 * activities.
 */
public class WxShareAndLoginUtils {

    private static IWXAPI getApi(Context context) {
        // The third argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);
        // Callers get null here. The user has already been told by the toast, so callers just
        // stop.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("您还没有安装微信");
            return null;
        }
        return api;
    }

    public static void WxLogin(Context context) {
        IWXAPI api = getApi(context);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state is sent back unchanged with the auth answer.
        req.state = "aimei_wx_login";
        // The caller shows the loading dialog before this; it is closed when nothing was sent.
        if (api == null || !api.sendReq(req)) {
            LoadingDialog.disDialog();
        }
    }

    public static void WxPay(Context context, WeChatPayBean bean) {
        IWXAPI api = getApi(context);
        // A null bean sends nothing and shows no message.
        if (api == null || bean == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        // Fixed value the WeChat pay request expects. The other fields are copied from the bean
        // unchanged.
        req.packageValue = "Sign=WXPay";
        req.sign = bean.getSign();
        // The payment result does not come back here. It arrives through WXPayEntryActivity.
        api.sendReq(req);
    }
}
