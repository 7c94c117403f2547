/*
 * Stand-in for Alipay's AuthTask (sign-in cannot happen here: the real SDK needs the Alipay app or its
 * web sign-in page and Alipay's servers). Written from the app's caller unnamed/AliAuthManager.authenticate,
 * which calls authV2 off the main thread and reads the map through unnamed/CampaignParams: the
 * result-status entry, the "result" entry (split into its parts, so it must not be null) and the memo.
 * Only the success status counts as signed in. This stand-in never signs in: every call answers
 * Alipay's documented "user cancelled" status, resultStatus "6001", with an empty result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "cancelled: Alipay sign-in is not available here");
        return result;
    }
}
