// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves; written from the app's callers.
// Init always succeeds; every load answers "no ad" on the main looper; bidding token and version are "".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final Manager MANAGER = new Manager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
    }

    /**
     * The callback's success runs at once on the caller's thread, while the CSJ SDK reports
     * success or fail only after its own start-up finishes.
     */
    public static void start(Callback callback) {
        if (callback != null) callback.success();
    }

    public static void updateAdConfig(TTAdConfig config) {
    }

    public static Manager getAdManager() {
        return MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static final class Manager {
        private Manager() {
        }

        public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
            return "";
        }

        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }

        public String getPluginVersion() {
            return "";
        }
    }

    /**
     * Each load ignores its slot and timeout and answers "no ad" later on the main looper, with no
     * network request.
     */
    private static final class NoAdNative implements TTAdNative {
        private static final int NO_AD = 20001;
        private static final String NO_AD_MSG = "no ad";

        private static void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            post(() -> listener.onError(NO_AD, NO_AD_MSG));
        }

        @Override
        public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
            post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            post(() -> listener.onError(NO_AD, NO_AD_MSG));
        }
    }
}
