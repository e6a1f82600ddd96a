package com.daldetix.aimei.pay;

import java.util.Map;

/**
 * The map that the Alipay SDK returns from a payment: resultStatus ("9000" on success) and the
 * signed result text. A null map leaves both null.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		// A missing key gives null, the same as a null map. The key names must match the SDK's
		// exactly.
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
