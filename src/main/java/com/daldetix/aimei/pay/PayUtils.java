/*
 * Builds a new Alipay or WeChat builder on each call and gives it the context and PayCallback
 * passed in at construction.
 */
package com.daldetix.aimei.pay;

import android.content.Context;

import com.daldetix.aimei.interfaces.PayCallback;

public class PayUtils {
	private Context context;
	public PayCallback mPayCallback;

	public PayUtils(Context context, PayCallback mPayCallback) {
		this.context = context;
		this.mPayCallback = mPayCallback;
	}

	public void aliPay(String params) {
		AliPayBuilder aliPayBuilder = new AliPayBuilder(context);
		aliPayBuilder.setPayCallback(mPayCallback);
		aliPayBuilder.pay(params);
	}

	/**
	 * The WeChat builder registers itself on EventBus in its constructor and unregisters only when
	 * a pay response arrives.
	 */
	public void wechatPay(String params) {
		WeChatPayBuilder weChatPayBuilder = new WeChatPayBuilder(context);
		weChatPayBuilder.setPayCallback(mPayCallback);
		weChatPayBuilder.pay(params);
	}

}
