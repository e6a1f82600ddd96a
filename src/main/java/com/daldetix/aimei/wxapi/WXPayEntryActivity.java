/*
 * Posts the payment result on the default EventBus for subscribers to BaseResp, then finishes,
 * skipping WXEntryActivity's login handling.
 */
package com.daldetix.aimei.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付的回调：把结果(BaseResp)交给等待中的WeChatPayBuilder；接收回调的部分与WXEntryActivity相同
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(resp);
        finish();
    }
}
