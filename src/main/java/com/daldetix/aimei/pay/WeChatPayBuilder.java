/*
 * Starts a WeChat payment and waits for its result over EventBus. The constructor registers the
 * instance, and pay asks the server for pay data and passes it to WxShareAndLoginUtils.WxPay. A
 * BaseResp posted on the default EventBus then arrives in onPayResponse on the main thread, which
 * reports to PayCallback and unregisters.
 */
package com.daldetix.aimei.pay;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.interfaces.PayCallback;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.WxShareAndLoginUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatPayBuilder {
	private PayCallback mPayCallback;
	private String mOrderParams;
	private static final int SDK_PAY_FLAG = 1;
	private Context mContext;

	public WeChatPayBuilder(Context context) {
		mContext = context;
		EventBus.getDefault().register(this);
	}

	public void setPayCallback(PayCallback payCallback) {
		mPayCallback = payCallback;
	}

	public void pay(String params) {
		HttpManager.getInstance().setWeCharPay(params, new HttpEngine.OnResponseCallback<HttpResponse.getWechatPayData>() {
			@Override
			public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getWechatPayData data) {
				// Any other code only shows the message, and the instance stays registered until a
				// BaseResp is posted.
				if (code==1){
					WxShareAndLoginUtils.WxPay(mContext,data.getData());
				}else{
					ToastUtil.show(msg);
				}
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPayResponse(BaseResp resp){
		Log.e("resp---微信支付回调---->",resp.errCode+"");
		if (mPayCallback!=null){
			// errCode 0 counts as success and any other value as failure. With no callback set,
			// the response is still consumed.
			if (resp.errCode==0){
				mPayCallback.onSuccess();
			}else{
				mPayCallback.onFailed();
			}
		}
		// Clearing the fields and unregistering limit each builder to one response; a second
		// payment needs a new instance.
		mContext=null;
		mPayCallback=null;
		EventBus.getDefault().unregister(this);
	}
}
