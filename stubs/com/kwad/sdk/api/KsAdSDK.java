// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves.
// Written from the app's callers only: the SDK is ready, every load answers "no ad". No network.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {
    private static final int NO_AD_CODE = -1;
    private static final String NO_AD_MESSAGE = "no ad (stand-in SDK)";

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
            if (listener != null) noAd(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }

        @Override
        public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
            if (listener != null) noAd(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }

        @Override
        public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
            if (listener != null) noAd(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }

        @Override
        public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
            if (listener != null) noAd(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }

        @Override
        public String getBidRequestToken(KsScene scene) {
            return "";
        }
    };

    private KsAdSDK() {
    }

    /** Never null: the stand-in SDK counts as initialised. */
    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    private static void noAd(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
