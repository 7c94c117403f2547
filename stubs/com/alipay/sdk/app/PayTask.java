/*
 * Stand-in for Alipay's PayTask (payments cannot be made here: the real SDK needs the Alipay app or its
 * web pay page and Alipay's servers). Written from the app's caller unnamed/AliAuthManager.doPay, which
 * calls payV2 off the main thread, reads the result-status and memo entries of the returned map, takes
 * only the success status as paid, parses any other status as an int failure code, and then reads the
 * "result" entry. This stand-in never pays: every call answers Alipay's documented "user cancelled"
 * status, resultStatus "6001", with an empty result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "cancelled: Alipay payment is not available here");
        return result;
    }
}
