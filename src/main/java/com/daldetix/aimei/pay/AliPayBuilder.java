/*
 * Runs an Alipay payment in two stages. First the server turns the given params into an order
 * string. Then PayTask.payV2 runs on a new thread, because it blocks while the payment screen is
 * shown. The result map is posted to a Handler bound to the looper of the thread that created the
 * builder, and that Handler wraps it in PayResult and reports success or failure to the
 * PayCallback. setPayCallback must be called before pay, because the handler calls the callback
 * without a null check.
 */
package com.daldetix.aimei.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.interfaces.PayCallback;
import com.daldetix.aimei.utils.ToastUtil;

import java.util.Map;

public class AliPayBuilder {
	private PayCallback mPayCallback;
	private String mOrderParams;
	/**
	 * Tags pay-result messages; handleMessage ignores any other what value.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private Context mContext;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					ToastUtil.show("支付成功");
					Log.e("", payResult.getResult());
					mPayCallback.onSuccess();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					ToastUtil.show("充值失败");
					Log.e("", payResult.getResult());
					mPayCallback.onFailed();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	public AliPayBuilder(Context context) {
		mContext = context;
	}

	public void setPayCallback(PayCallback payCallback) {
		mPayCallback = payCallback;
	}

	/**
	 * Any response code other than 1 only shows the server message and never reaches PayCallback.
	 */
	public void pay(String params) {
		HttpManager.getInstance().setAliPay(params, new  HttpEngine.OnResponseCallback<HttpResponse.Strings>() {
			@Override
			public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.Strings data) {
				if (code==1){
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							// mContext must be an Activity because PayTask is built from it. The
							// true argument asks the SDK to show its loading indicator.
							PayTask alipay = new PayTask((Activity) mContext);
							Map<String, String> result = alipay.payV2(data.getData(), true);
							// Sending through mHandler moves the result off the worker thread
							// before any toast or callback work.
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}else{
					ToastUtil.show(msg);
				}
			}
		});
	}
}
