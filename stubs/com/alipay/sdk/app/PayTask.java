// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): billing is not rebuilt. Every payment answers
// unpaid (resultStatus "6001", not the paid "9000"); only a test's own call to setTestAnswer changes that.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String answer = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that payV2 answers from now on. */
    public static void setTestAnswer(String resultStatus) {
        answer = resultStatus;
    }

    /**
     * Ignores orderInfo, unlike the real call, which blocks during payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "9000".equals(answer) ? "" : "not paid: no payment service in this build");
        return result;
    }
}
