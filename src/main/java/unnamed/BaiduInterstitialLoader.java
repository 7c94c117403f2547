/*
 * Wraps the Baidu express interstitial ad as a bidding ad loader. loadAd builds a fresh
 * ExpressInterstitialAd for the slotId, registers a listener, then starts the request. The
 * listener forwards SDK events to the shared adListener: exposure, click, close, and a load
 * callback fired from onVideoDownloadSuccess after any bidding price is stored. Errors go to
 * reportError, and onAdFailed and onNoAd share retryCount so that only the first failure triggers
 * a reload. The static helpers let the listener read slotId, ad and adListener or call loadAd,
 * reportError and setEcpm; most methods time their body and print the elapsed time only past a
 * fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 插屏广告的加载器.
 *
 */
public class BaiduInterstitialLoader extends BiddingAdLoader {

    /**
     * Returns slotId as the log tag for onLpClosed; the other slot id helpers below read the same
     * field for their own callbacks.
     */
    public static String getLpClosedSlotId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        // The elapsed time is printed only when it exceeds the fixed threshold; the returned value
        // never depends on this check.
        if (s - s2 > 1725343975270L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    /**
     * Returns the current ad instance, which is null until loadAd has run; onVideoDownloadSuccess
     * uses it to read the ECPM level.
     */
    public static ExpressInterstitialAd getAdHandle(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        ExpressInterstitialAd expressInterstitialAd = baiduInterstitialLoader.ad;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975269L) {
            System.out.println((s - s2) + "");
        }
        return expressInterstitialAd;
    }

    /**
     * Returns adListener for onAdClose to call onAdClosed; every callback getter here reads that
     * same field.
     */
    public static AdListener getCloseCallback(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        AdListener adListener = baiduInterstitialLoader.adListener;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return adListener;
    }

    public static String getFailSlotId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975270L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    public static AdListener getAdLoadedCallback(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        AdListener adListener = baiduInterstitialLoader.adListener;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975270L) {
            System.out.println((s - s2) + "");
        }
        return adListener;
    }

    /**
     * Used by onADExposed only as the null check before it calls onADExposed through
     * getClickCallback, which returns the same listener.
     */
    public static AdListener getCallback(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        AdListener adListener = baiduInterstitialLoader.adListener;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975269L) {
            System.out.println((s - s2) + "");
        }
        return adListener;
    }

    public static String getPositionId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    /**
     * Runs loadAd again, which replaces ad with a new SDK instance; onNoAd calls this on its first
     * failure.
     */
    public static void reloadAd(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        baiduInterstitialLoader.loadAd();
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
    }

    /**
     * Static bridge used by onAdFailed, so the SDK's error code and message reach the instance
     * reportError unchanged.
     */
    public static void reportError(BaiduInterstitialLoader baiduInterstitialLoader, int i, String string) {
        long s2 = System.currentTimeMillis();
        baiduInterstitialLoader.reportError(i, string);
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
    }

    /**
     * Same reload as reloadAd, called from onAdFailed on its first failure.
     */
    public static void retryLoad(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        baiduInterstitialLoader.loadAd();
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
    }

    public static String getCacheSlotId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    public static AdListener getAdClickCallback(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        AdListener adListener = baiduInterstitialLoader.adListener;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return adListener;
    }

    public static AdListener getClickCallback(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        AdListener adListener = baiduInterstitialLoader.adListener;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975269L) {
            System.out.println((s - s2) + "");
        }
        return adListener;
    }

    /**
     * Stores the parsed bidding price through setEcpm; only onVideoDownloadSuccess calls this, and
     * only when isBidding is true.
     */
    public static void reportEcpm(BaiduInterstitialLoader baiduInterstitialLoader, Double d) {
        long s2 = System.currentTimeMillis();
        baiduInterstitialLoader.setEcpm(d);
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975269L) {
            System.out.println((s - s2) + "");
        }
    }

    /**
     * Reports an empty fill through the same reportError path as a failed load, keeping the SDK's
     * code and message.
     */
    public static void reportNoAd(BaiduInterstitialLoader baiduInterstitialLoader, int i, String string) {
        long s2 = System.currentTimeMillis();
        baiduInterstitialLoader.reportError(i, string);
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
    }

    public static String getCacheFailSlotId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    public static String getCloseSlotId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    public static String getClickSlotId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    public static String getNoAdSlotId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    public static String getExposedSlotId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975269L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    public static String getDownloadSlotId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975270L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    public static AdListener getLoadedCallback(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        AdListener adListener = baiduInterstitialLoader.adListener;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return adListener;
    }

    public static AdListener getFailCallback(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        AdListener adListener = baiduInterstitialLoader.adListener;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return adListener;
    }

    public static String getLoadedSlotId(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        String string = baiduInterstitialLoader.slotId;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return string;
    }

    public static AdListener getSuccessCallback(BaiduInterstitialLoader baiduInterstitialLoader) {
        long s2 = System.currentTimeMillis();
        AdListener adListener = baiduInterstitialLoader.adListener;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975269L) {
            System.out.println((s - s2) + "");
        }
        return adListener;
    }

    /**
     * All arguments go to the parent; ad stays null until loadAd, so showAd reports an error and
     * getBiddingAd returns null before then.
     */
    public BaiduInterstitialLoader(Context context, AdRequest3 adRequest3, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adContainer, String str) {
        super(context, adRequest3, positionConfigItem, adListener, adContainer, str);
    }

    /**
     * Replaced on each loadAd call, so after a retry it holds the newest request and the earlier
     * instance is dropped.
     */
    private ExpressInterstitialAd ad;

    /**
     * Exposes the current SDK ad object to the bidding logic; this is null before loadAd.
     */
    @Override 
    public Object getBiddingAd() {
        long s2 = System.currentTimeMillis();
        ExpressInterstitialAd expressInterstitialAd = this.ad;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return expressInterstitialAd;
    }

    /**
     * Delegates to the parent's readiness state and does not query the SDK ad; showAd checks
     * ad.isReady() itself.
     */
    @Override 
    public boolean isReady() {
        long s2 = System.currentTimeMillis();
        boolean isAdReady = super.isReady();
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return isAdReady;
    }

    /**
     * Every interstitial from this loader reports the INTERACTION source type.
     */
    @Override 
    public AdSourceType getAdSourceType() {
        long s2 = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return adSourceType;
    }

    @Override 
    public void showAd(Activity activity) {
        long s2 = System.currentTimeMillis();
        // Both checks are needed: the null check covers showAd before any load, and ad.isReady()
        // covers a load that has not finished or has failed.
        if (this.ad != null && this.ad.isReady()) {
            this.ad.show(activity);
        } else {
            // Showing without a ready ad reports error code -100 instead of calling the SDK.
            reportError(-100, StringDecoder.decode(""));
        }
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
    }

    @Override 
    public void loadAd() {
        long s2 = System.currentTimeMillis();
        // A new SDK ad is built on each call from the loader's context and slotId, which is how
        // the retry paths start over.
        this.ad = new ExpressInterstitialAd(this.context, this.slotId);
        // The app sid comes from the global SDK config, so SdkCore must be configured before the
        // first load.
        this.ad.setAppSid(SdkCore.getSdkConfig().getAppSid());
        // The listener and the request parameters are attached before load() below, so the request
        // runs with both in place.
        this.ad.setLoadListener(new ExpressInterstitialListener() {

            // Logs the exposure and forwards it to adListener when one is set.
            @Override 
            public void onADExposed() {
                long s2 = System.currentTimeMillis();
                AdLogger.logInfo(getExposedSlotId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                if (getCallback(BaiduInterstitialLoader.this) != null) {
                    getClickCallback(BaiduInterstitialLoader.this).onADExposed();
                }
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // An exposure failure is reported as error -100; unlike the load failures it does not
            // trigger a reload.
            @Override 
            public void onADExposureFailed() {
                long s2 = System.currentTimeMillis();
                BaiduInterstitialLoader.this.reportError(-100, StringDecoder.decode(""));
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // Only logs; the listener's onAdLoaded is fired from onVideoDownloadSuccess instead.
            @Override 
            public void onADLoaded() {
                long s2 = System.currentTimeMillis();
                AdLogger.logInfo(getLoadedSlotId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // Cache failure is logged only and is not passed to reportError or adListener.
            @Override 
            public void onAdCacheFailed() {
                long s2 = System.currentTimeMillis();
                AdLogger.logInfo(getCacheFailSlotId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // Cache success is logged only.
            @Override 
            public void onAdCacheSuccess() {
                long s2 = System.currentTimeMillis();
                AdLogger.logInfo(getCacheSlotId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // Logs the click and forwards it as onAdClicked when adListener is set.
            @Override 
            public void onAdClick() {
                long s2 = System.currentTimeMillis();
                AdLogger.logInfo(getClickSlotId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                if (getLoadedCallback(BaiduInterstitialLoader.this) != null) {
                    getAdClickCallback(BaiduInterstitialLoader.this).onAdClicked();
                }
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // Logs the close and forwards it as onAdClosed when adListener is set.
            @Override 
            public void onAdClose() {
                long s2 = System.currentTimeMillis();
                AdLogger.logInfo(getCloseSlotId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                if (getFailCallback(BaiduInterstitialLoader.this) != null) {
                    getCloseCallback(BaiduInterstitialLoader.this).onAdClosed();
                }
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // Logs the failure, reports the SDK code and message, then reloads only if retryCount
            // was 0 before the increment.
            @Override // com.baidu.mobads.sdk.api.ExpressInterstitialListener
            public void onAdFailed(int i, String str) {
                long s2 = System.currentTimeMillis();
                AdLogger.logInfo(getPositionId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                reportError(BaiduInterstitialLoader.this, i, str);
                // Post-increment test: with retryCount at 0 the check passes, a reload starts and
                // the count becomes 1; a later failure sees 1, so it does not reload and the count
                // becomes 2. onNoAd shares this counter.
                if (BaiduInterstitialLoader.this.retryCount++ == 0) {
                    retryLoad(BaiduInterstitialLoader.this);
                }
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // Closing the landing page is logged only.
            @Override // com.baidu.mobads.sdk.api.ExpressInterstitialListener
            public void onLpClosed() {
                long s2 = System.currentTimeMillis();
                AdLogger.logInfo(getLpClosedSlotId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // An empty fill is reported and retried exactly like onAdFailed, using the same
            // retryCount counter.
            @Override 
            public void onNoAd(int i, String str) {
                long s2 = System.currentTimeMillis();
                AdLogger.logInfo(getNoAdSlotId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                reportNoAd(BaiduInterstitialLoader.this, i, str);
                if (BaiduInterstitialLoader.this.retryCount++ == 0) {
                    reloadAd(BaiduInterstitialLoader.this);
                }
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // Logged only; no error is reported and no reload is started.
            @Override // com.baidu.mobads.sdk.api.ExpressInterstitialListener
            @Deprecated
            public void onVideoDownloadFailed() {
                long s2 = System.currentTimeMillis();
                AdLogger.logInfo(getFailSlotId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }

            // Marks the ad as fully loaded: the bidding price is stored first, so it is set before
            // adListener hears onAdLoaded.
            @Override // com.baidu.mobads.sdk.api.ExpressInterstitialListener
            @Deprecated
            public void onVideoDownloadSuccess() {
                long s2 = System.currentTimeMillis();
                if (BaiduInterstitialLoader.this.isBidding()) {
                    // The SDK's ECPM level goes through parseEcpm, and the result is boxed as a
                    // Double for setEcpm.
                    reportEcpm(BaiduInterstitialLoader.this, Double.valueOf(BaiduInterstitialLoader.this.parseEcpm(getAdHandle(BaiduInterstitialLoader.this).getECPMLevel())));
                }
                if (getSuccessCallback(BaiduInterstitialLoader.this) != null) {
                    AdLogger.logInfo(getDownloadSlotId(BaiduInterstitialLoader.this), StringDecoder.decode(""));
                    getAdLoadedCallback(BaiduInterstitialLoader.this).onAdLoaded();
                }
                long s = System.currentTimeMillis();
                if (s - s2 > 1725343975267L) {
                    System.out.println((s - s2) + "");
                }
            }
        });
        // Request parameters come from the parent's createRequestBuilder, built just before the
        // request starts.
        this.ad.setRequestParameters(createRequestBuilder().build());
        this.ad.load();
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
    }

    /**
     * Reads one field of the SDK ad by reflection and then one field of that object. Both field
     * names are resolved at runtime, so the method fails if the SDK's internal fields differ,
     * hence the Throwable declaration.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long s2 = System.currentTimeMillis();
        Object field = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.ad).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        long s = System.currentTimeMillis();
        if (s - s2 > 1725343975268L) {
            System.out.println((s - s2) + "");
        }
        return field;
    }
}
