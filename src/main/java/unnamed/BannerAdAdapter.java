/*
 * Loads one banner through the com.qq.e UnifiedBannerView and passes its callbacks on to the
 * shared adListener. loadAd needs an Activity. It builds the view, adding the bid token when one
 * is set, applies the configured refresh interval and starts loading. The anonymous listener then
 * reports the price and load success, exposure, clicks, closes or failure. showAd only attaches a
 * view that loadAd already built. Bid outcomes reach the view through onBidReady and onBidNotify,
 * and release destroys it, including when the container calls the release callback that showAd
 * registers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BannerAdAdapter extends RewardVideoAdapter {
    /**
     * Counts onADReceive calls so that only the first one sets the price and reports a load; later
     * ones are only logged.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Counts onADExposure calls; only the first one is forwarded to the listener as an exposure.
     */
    private final AtomicInteger exposureCount = new AtomicInteger(0);
    /**
     * Null until loadAd passes its Activity check, so release, showAd and the bid notifications
     * test it and do nothing before a load.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set once onNoAD has handled a failure, so a repeated no-ad callback does not report the
     * failure a second time.
     */
    private boolean failed;

    public BannerAdAdapter(Context context, AdRequest3 request,
                           PositionConfigBean.PositionConfigItem item, AdListener adListener,
                           AdContainer container, String ownerPositionId) {
        super(context, request, item, adListener, container, ownerPositionId);
    }

    /**
     * Reads the bid response out of the current bannerView; getAdInfo returns this same object.
     */
    public JSONObject buildExtraJson() throws Throwable {
        return parseBidResponse(bannerView);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return buildExtraJson();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void release() {
        // Superclass cleanup runs first, then the banner view is destroyed if one was built.
        super.release();
        AdLogger.log(null, StringDecoder.decode(""));
        if (bannerView != null) bannerView.destroy();
    }

    @Override
    public void onBidNotify(String winnerAdn, int winnerPrice) {
        if (bannerView != null) {
            AdLogger.logWarning(logTag, StringDecoder.decode("") + getBidInfo().getSourceName() +
                    StringDecoder.decode("") + slotId + StringDecoder.decode("") + winnerAdn +
                    StringDecoder.decode("") + winnerPrice);
            // Tells the view it lost the auction, giving the winning network and price that the
            // caller passed in.
            bannerView.sendLossNotification(winnerPrice, 1, winnerAdn);
        }
    }

    @Override
    public void onBidReady() {
        if (bannerView != null) {
            // Reports a win to the view at the inherited priceRound value.
            bannerView.sendWinNotification(priceRound);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (bannerView != null && adContainer != null && adContainer.getContainerView() != null) {
            // A view that already has a parent is left alone, so a second showAd does not add it
            // twice, which ViewGroup.addView would reject with an exception.
            if (bannerView.getParent() == null) {
                adContainer.getContainerView().addView(bannerView);
                // Registers release as the callback that AdViewHelper ties to this container and
                // banner, so the banner is destroyed through that path too.
                AdViewHelper.setReleaseCallback(adContainer.getContainerView(), bannerView, () -> {
                    release();
                });
            }
        }
    }

    @Override
    public void loadAd() {
        // Without an Activity the view cannot be built, so the load fails at once: listeners are
        // told, the error is reported, and a toast names the slot when the SDK config is enabled.
        if (getActivity() == null) {
            String msg = StringDecoder.decode("");
            AdLogger.log(logTag, msg);
            notifyLoadFailed();
            reportError(msg);
            if (SdkCore.getSdkConfig() != null && SdkCore.getSdkConfig().isEnabled()) {
                Toast.makeText(context, StringDecoder.decode("") + slotId + " " + msg,
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // The first callback gets 1 and carries on; a refresh or duplicate callback gets 2
                // or more and returns after logging.
                int count = getReceiveCount(BannerAdAdapter.this).incrementAndGet();
                AdLogger.log(getReceiveLogTag(BannerAdAdapter.this), StringDecoder.decode("") + count +
                        StringDecoder.decode("") + getBannerView(BannerAdAdapter.this).getECPM() +
                        StringDecoder.decode("") + getBannerView(BannerAdAdapter.this).getECPMLevel());
                // Only the first callback is handled
                if (count > 1) return;
                // The price is taken from the view's eCPM and eCPM level before onAdLoaded fires,
                // so listeners already see the bid price.
                setBidPrice(getBannerView(BannerAdAdapter.this).getECPM(), getBannerView(BannerAdAdapter.this).getECPMLevel());
                reportExtras(getBannerView(BannerAdAdapter.this).getExtraInfo());
                if (getLoadListenerForCheck(BannerAdAdapter.this) != null) {
                    getLoadListener(BannerAdAdapter.this).onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                int count = getExposureCount(BannerAdAdapter.this).incrementAndGet();
                AdLogger.log(getExposureLogTag(BannerAdAdapter.this), StringDecoder.decode("") + count);
                // As with receive, an exposure count above 1 is only logged and never forwarded.
                if (count > 1) return;
                if (getExposureListener(BannerAdAdapter.this) != null) {
                    getAdListener(BannerAdAdapter.this).onAdExposure();
                }
            }

            @Override
            public void onADClosed() {
                AdLogger.log(getCloseLogTag(BannerAdAdapter.this), StringDecoder.decode(""));
                if (getCloseListenerForCheck(BannerAdAdapter.this) != null) {
                    getCloseListener(BannerAdAdapter.this).onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.log(getClickLogTag(BannerAdAdapter.this), StringDecoder.decode(""));
                if (getClickListenerForCheck(BannerAdAdapter.this) != null) {
                    getClickListener(BannerAdAdapter.this).onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError error) {
                AdLogger.log(getNoAdLogTag(BannerAdAdapter.this), StringDecoder.decode("") + error.getErrorCode());
                // The failed flag makes a second no-ad callback return after logging.
                if (isFailed(BannerAdAdapter.this)) return;
                // Steps run in a fixed order: bid result, load failure, error text, then the flag,
                // which is set last and so only blocks later calls.
                reportBidResult("", 0, 3);
                triggerFallback(BannerAdAdapter.this);
                dispatchError(BannerAdAdapter.this, error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                setFailed(BannerAdAdapter.this, true);
            }
        };
        Activity activity = getActivity();
        // A null or empty bidToken builds a plain request; otherwise the token goes into the view
        // for a bidding load.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, slotId, listener);
        } else {
            bannerView = new UnifiedBannerView(activity, slotId, listener, null, bidToken);
        }
        // Negative intervals are clamped to 0, so -10 gives 0 while 30 stays 30; without a config
        // the refresh is 0.
        if (SdkCore.getSdkConfig() != null) {
            int interval = SdkCore.getSdkConfig().getRefreshInterval();
            AdLogger.log(logTag, StringDecoder.decode("") + interval);
            bannerView.setRefresh(Math.max(interval, 0));
        } else {
            bannerView.setRefresh(0);
        }
        // Results arrive later through the listener built above.
        bannerView.loadAD();
    }

    /**
     * These static helpers let the anonymous listener reach the adapter's members; each one does a
     * single read, write or call.
     */
    public static void triggerFallback(BannerAdAdapter adapter) {
        adapter.notifyLoadFailed();
    }

    public static void dispatchError(BannerAdAdapter adapter, String message) {
        adapter.reportError(message);
    }

    /**
     * Returns the value it stored, unchanged.
     */
    public static boolean setFailed(BannerAdAdapter adapter, boolean value) {
        adapter.failed = value;
        return value;
    }

    /**
     * Every listener getter here returns the same adListener field, so each ForCheck null test and
     * the call after it use one object.
     */
    public static AdListener getLoadListener(BannerAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getExposureListener(BannerAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getClickListener(BannerAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getCloseListener(BannerAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AtomicInteger getReceiveCount(BannerAdAdapter adapter) {
        return adapter.receiveCount;
    }

    public static AtomicInteger getExposureCount(BannerAdAdapter adapter) {
        return adapter.exposureCount;
    }

    public static boolean isFailed(BannerAdAdapter adapter) {
        return adapter.failed;
    }

    public static UnifiedBannerView getBannerView(BannerAdAdapter adapter) {
        return adapter.bannerView;
    }

    /**
     * Every log tag getter returns the same logTag field.
     */
    public static String getNoAdLogTag(BannerAdAdapter adapter) {
        return adapter.logTag;
    }

    public static String getClickLogTag(BannerAdAdapter adapter) {
        return adapter.logTag;
    }

    public static String getCloseLogTag(BannerAdAdapter adapter) {
        return adapter.logTag;
    }

    public static String getExposureLogTag(BannerAdAdapter adapter) {
        return adapter.logTag;
    }

    public static String getReceiveLogTag(BannerAdAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener getAdListener(BannerAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getLoadListenerForCheck(BannerAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getClickListenerForCheck(BannerAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getCloseListenerForCheck(BannerAdAdapter adapter) {
        return adapter.adListener;
    }

}
