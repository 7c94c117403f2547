/*
 * Runs an SDK SplashAD as a bidding ad source. loadAd builds a listener, creates the SplashAD
 * (using the bid token when one is set) and only fetches it; showAd later draws it into the
 * container view. The listener callbacks update the ready, loaded and loading flags through the
 * static accessors and forward events to adListener. onADLoaded stores the eCPM, which onBidReady
 * sends as a win notice, while onBidNotify sends a loss notice. loadAd must run before the bid
 * callbacks and showAd have an ad to act on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 开屏广告聚合组件
 */
public class SplashAdAdapter extends RewardVideoAdapter {
    /**
     * Replaced on each loadAd call and null before the first one, which the bid callbacks check.
     */
    private SplashAD splashAd;
    /**
     * ready makes onAdReady fire at most once; loaded decides whether a no-ad counts as a show
     * failure or a load failure; loading is cleared on a no-ad result.
     */
    private boolean ready, loaded, loading;

    public SplashAdAdapter(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem adConfig, AdListener adListener, AdContainer ad, String positionId) {
        super(context, adRequest, adConfig, adListener, ad, positionId);
    }

    @Override
    public boolean isBidding() {
        // Always reports this source as taking part in bidding.
        return true;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return buildJsonInfo();
    }

    public JSONObject buildJsonInfo() throws Throwable {
        // Uses the inherited parser on the current splashAd, which is still null if loadAd has not
        // run.
        return parseBidResponse(splashAd);
    }

    @Override
    public void onBidNotify(String winnerType, int Price) {
        // Logs the container view, listener, winner and price, then reports the lost auction to
        // the SDK with that price, reason code 1 and the winner type.
        if (splashAd != null) {
            AdLogger.logWarn(slotId, StringDecoder.decode("") + getAdContainer().getContainerView() + StringDecoder.decode("") + adListener + StringDecoder.decode("") + winnerType + StringDecoder.decode("") + Price);
            splashAd.sendLossNotification(Price, 1, winnerType);
        }
    }

    @Override
    public void onBidReady() {
        if (splashAd != null) {
            // bidPrice is the value onADLoaded set from the SDK eCPM.
            splashAd.sendWinNotification(bidPrice);
        }
    }

    @Override
    public boolean isActivityAvailable() {
        // Always true; showSplashAd checks the activity itself before showing.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        showSplashAd(activity);
    }

    @Override
    public void loadAd() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                AdLogger.logDebug(getPosIdOnDismiss(SplashAdAdapter.this), StringDecoder.decode(""));
                if (getAdListenerToCheckDismiss(SplashAdAdapter.this) != null) {
                    getAdListenerOnDismiss(SplashAdAdapter.this).onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Code 500 and an empty message remain when the SDK passes a null error.
                int err = 500;
                String errMsg = "";
                if (adError != null) {
                    err = adError.getErrorCode();
                    errMsg = adError.getErrorMsg();
                }
                AdLogger.logError(getPosIdOnNoAd(SplashAdAdapter.this), StringDecoder.decode("") + err + StringDecoder.decode("") + errMsg);
                setLoading(SplashAdAdapter.this, false);
                // After a successful load this is treated as a display error sent to the listener;
                // otherwise a bid result with price 0 and code 3 is reported, the load error is
                // logged and notifyLoadFailed runs.
                if (isLoaded(SplashAdAdapter.this)) {
                    notifyAdError(err, errMsg);
                    reportError(SplashAdAdapter.this, err + StringDecoder.decode("") + errMsg);
                } else {
                    reportBidResult("", 0, 3);
                    reportLoadError(SplashAdAdapter.this, err + StringDecoder.decode("") + errMsg);
                    refreshAd(SplashAdAdapter.this);
                }
            }

            @Override
            public void onADPresent() {
                AdLogger.logDebug(getPosIdOnPresent(SplashAdAdapter.this), StringDecoder.decode(""));
                if (getAdListenerToCheckPresent(SplashAdAdapter.this) != null) {
                    getAdListenerOnPresent(SplashAdAdapter.this).onAdPresent();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.logDebug(getPosIdOnClick(SplashAdAdapter.this), StringDecoder.decode(""));
                if (getAdListenerToCheckClick(SplashAdAdapter.this) != null) {
                    getAdListenerOnClick(SplashAdAdapter.this).onAdClicked();
                }
            }

            @Override
            public void onADTick(long l) {
                // Ready is signalled on the first tick at or below 900 ms, then ready stays true;
                // with ticks of 1800, 850 and 0, only 850 calls onAdReady.
                if (l <= 900) {
                    if (getAdListenerToCheckTick(SplashAdAdapter.this) != null && !isReady(SplashAdAdapter.this)) {
                        AdLogger.logDebug(getPosIdOnTick(SplashAdAdapter.this), StringDecoder.decode("") + l);
                        getAdListenerOnTick(SplashAdAdapter.this).onAdReady();
                        setReady(SplashAdAdapter.this, true);
                    }
                }
            }

            @Override
            public void onADExposure() {
                AdLogger.logDebug(getPosIdOnExposure(SplashAdAdapter.this), StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded(long l) {
                // The price is stored before loaded is set and the listener told, so a following
                // onBidReady has it.
                setBidPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                setLoaded(SplashAdAdapter.this, true);
                reportExtras(splashAd.getExtraInfo());
                if (getAdListenerToCheckLoad(SplashAdAdapter.this) != null) {
                    getAdListenerOnLoad(SplashAdAdapter.this).onAdLoaded();
                }
            }
        };
        // Both constructors use the same 5000 value; only the bid token differs.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getSlotId(), splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, getSlotId(), splashADListener, 5000, bidToken);
        }
        // Fetches without displaying; showAd later draws the ad into the container view.
        splashAd.fetchAdOnly();
    }

    /**
     * 展示开屏
     */
    private void showSplashAd(Activity activity) {
        boolean viewAvailable = adContainer != null && adContainer.getContainerView() != null;
        boolean activityAvailable = activity != null && !activity.isFinishing();
        // Showing needs a non-null container view attached to a window and a non-null activity
        // that is not finishing.
        boolean canShow = viewAvailable && adContainer.getContainerView().isAttachedToWindow() && activityAvailable;
        AdLogger.logDebug(slotId, StringDecoder.decode("") + canShow);
        if (canShow) {
            splashAd.showAd(adContainer.getContainerView());
        } else {
            AdLogger.logError(null, StringDecoder.decode(""));
            // On failure the listener gets code -500 and the error is also reported.
            notifyAdError(-500, StringDecoder.decode(""));
            reportError(StringDecoder.decode(""));
        }
    }

    /**
     * These static helpers let the anonymous listener read and write this adapter's private state;
     * each setter returns the value it stored.
     */
    public static SplashAD getSplashAd(SplashAdAdapter adapter) {
        return adapter.splashAd;
    }

    public static boolean isReady(SplashAdAdapter adapter) {
        return adapter.ready;
    }

    public static boolean setLoaded(SplashAdAdapter adapter, boolean loaded) {
        adapter.loaded = loaded;
        return loaded;
    }

    public static String getPosIdOnClick(SplashAdAdapter adapter) {
        return adapter.slotId;
    }

    public static void refreshAd(SplashAdAdapter adapter) {
        // Calls notifyLoadFailed only; no new load starts here.
        adapter.notifyLoadFailed();
    }

    public static AdListener getAdListenerToCheckClick(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getAdListenerOnClick(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static String getPosIdOnDismiss(SplashAdAdapter adapter) {
        return adapter.slotId;
    }

    public static AdListener getAdListenerToCheckDismiss(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getAdListenerOnDismiss(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static String getPosIdOnExposure(SplashAdAdapter adapter) {
        return adapter.slotId;
    }

    public static boolean setLoading(SplashAdAdapter adapter, boolean loading) {
        adapter.loading = loading;
        return loading;
    }

    public static void reportLoadError(SplashAdAdapter adapter, String str) {
        // Same as reportError below; both go to the inherited reportError.
        adapter.reportError(str);
    }

    public static AdListener getAdListenerToCheckLoad(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static String getPosIdOnPresent(SplashAdAdapter adapter) {
        return adapter.slotId;
    }

    public static void reportError(SplashAdAdapter adapter, String str) {
        adapter.reportError(str);
    }

    public static boolean isLoaded(SplashAdAdapter adapter) {
        return adapter.loaded;
    }

    public static AdListener getAdListenerOnLoad(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static String getPosIdOnTick(SplashAdAdapter adapter) {
        return adapter.slotId;
    }

    public static AdListener getAdListenerToCheckPresent(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static boolean setReady(SplashAdAdapter adapter, boolean ready) {
        adapter.ready = ready;
        return ready;
    }

    public static String getPosIdOnNoAd(SplashAdAdapter adapter) {
        return adapter.slotId;
    }

    public static AdListener getAdListenerOnPresent(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getAdListenerToCheckTick(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getAdListenerOnTick(SplashAdAdapter adapter) {
        return adapter.adListener;
    }
}
