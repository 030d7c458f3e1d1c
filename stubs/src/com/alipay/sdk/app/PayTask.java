/*
 * Stand-in for the Alipay payment SDK's PayTask (not served). A billing service, so no payment
 * happens: payV2 answers resultStatus "6001" (the user cancelled) unless a test has set another
 * status with setResultStatusForTest. The answer has the keys resultStatus, result ("") and memo.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    /**
     * In this stub, payV2 ignores its arguments and returns the set status without paying, whereas
     * the SDK runs the payment and reports its outcome.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
