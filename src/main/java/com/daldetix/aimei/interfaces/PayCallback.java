/*
 * Receives the final outcome of a payment run by AliPayBuilder or WeChatPayBuilder.
 */
package com.daldetix.aimei.interfaces;

/**
 * 第三方支付回调接口
 *
 */

public interface PayCallback {
	void onSuccess();

	void onFailed();
}
