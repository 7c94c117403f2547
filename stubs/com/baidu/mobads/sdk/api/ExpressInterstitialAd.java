// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk.api), which no registry serves.
// Written from the app's callers only: init succeeds, every load answers "no ad". No network.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

public class ExpressInterstitialAd {
    private static final int NO_AD_CODE = -1;
    private static final String NO_AD_MESSAGE = "no ad (stand-in SDK)";
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        final ExpressInterstitialListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onNoAd(NO_AD_CODE, NO_AD_MESSAGE));
    }

    /**
     * Always false here, unlike the Baidu SDK, where it becomes true once an interstitial has
     * loaded; load in this stub only posts onNoAd.
     */
    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price, LinkedHashMap<String, Object> info) {
    }

    public void biddingFail(String reason, LinkedHashMap<String, Object> info) {
    }
}
