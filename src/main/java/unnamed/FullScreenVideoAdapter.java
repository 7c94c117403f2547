/*
 * Adapts the TTAdSdk full-screen video ad to the bidding framework of AbstractBiddingAd.
 * buildAdSlot2 builds the request slot that both getBidRequestToken and loadAd use, so the token
 * and the load describe the same slot. loadAd's success callback stores the ad in fullScreenAd,
 * wires a download listener and a new interaction listener, and only then reports onAdLoaded.
 * showAd depends on that state, so it does nothing until a load has succeeded. Interaction events
 * are forwarded to the inherited adListener and to AdEventBus, and the anonymous callbacks reach
 * the adapter's fields through the static accessors at the end of the class.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 全屏视频广告适配器（支持竞价）
 */
public class FullScreenVideoAdapter extends AbstractBiddingAd {

    /**
     * Stays null until onFullScreenVideoAdLoad stores the loaded ad. showAd and buildExtraJson
     * read it, and each successful load replaces it.
     */
    private TTFullScreenVideoAd                                fullScreenAd;
    /**
     * Built again inside each successful load callback. It is attached to the ad at load time and
     * attached again in showAd, so the ad always reports to the newest listener.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Hands every argument to AbstractBiddingAd. The context, adListener, adContainer, slotId,
     * adScene and adMarkup fields read later in this class are inherited from it, not declared
     * here.
     */
    public FullScreenVideoAdapter(Context context,
                                  AdRequest3 adsRequestDTO,
                                  PositionConfigBean.PositionConfigItem positionConfig,
                                  AdListener adCallback,
                                  AdContainer adInfo,
                                  String slotId) {
        super(context, adsRequestDTO, positionConfig, adCallback, adInfo, slotId);
    }

    /**
     * Builds a new AdSlot on each call from slotId, a fixed 500 by 500 express size, deep-link
     * support and orientation 1. Both the bidding token request and the ad load use it.
     */
    private AdSlot buildAdSlot2() {
        long s = System.currentTimeMillis();
        AdSlot.Builder b = new AdSlot.Builder()
                .setCodeId(slotId)
                .setExpressViewAcceptedSize(
                        // 适合全屏播放的视频，设置宽高
                        500,
                        500
                )
                .setSupportDeepLink(true)
                .setOrientation(1);//期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
        // Bid markup is attached only when adMarkup is non-empty. A null or empty value leaves the
        // slot as a plain request that carries no bid.
        if (!TextUtils.isEmpty(adMarkup)) {
            b.withBid(adMarkup);
        }
        // Superclass slot parameters are applied after the local settings, so any setter they call
        // on the builder overrides the values set above.
        applyAdSlotParams(b);
        AdSlot a = b.build();
        {
            long e = System.currentTimeMillis() - s;
            if (e > 1725343982014L) {
                System.out.println(e + "");
            }
            return a;
        }
    }

    /**
     * The instance method delegates to buildExtraJson. The static
     * getAdInfo(FullScreenVideoAdapter) further down is a different overload that returns
     * adContainer instead.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long s = System.currentTimeMillis();
        JSONObject o = buildExtraJson();
        {
            long e = System.currentTimeMillis() - s;
            if (e > 1725343982014L) {
                System.out.println(e + "");
            }
            return o;
        }
    }

    /**
     * Each call builds a fresh slot and asks the SDK's ad manager for a bidding token for it. The
     * token is therefore tied to the current slotId and adMarkup.
     */
    @Override
    public String getBidRequestToken() {
        long s = System.currentTimeMillis();
        String a = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 8);
        {
            long e = System.currentTimeMillis() - s;
            if (e > 1725343982014L) {
                System.out.println(e + "");
            }
            return a;
        }
    }

    /**
     * Returns true without looking at fullScreenAd. A true result does not mean an ad is loaded,
     * and showAd protects itself with its own null check.
     */
    @Override
    public boolean isAvailable() {
        long s = System.currentTimeMillis();
        {
            long e = System.currentTimeMillis() - s;
            if (e > 1725343982014L) {
                System.out.println(e + "");
            }
            return true;
        }
    }

    /**
     * Reports this adapter as the FULL_VIDEO source type for the shared ad core.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long s = System.currentTimeMillis();
        {
            long e = System.currentTimeMillis() - s;
            if (e > 1725343982014L) {
                System.out.println(e + "");
            }
            return AdSourceType.FULL_VIDEO;
        }
    }

    /**
     * Runs only when a load has stored fullScreenAd and the caller passes a non-null activity.
     * Otherwise it returns quietly and fires no listener callback.
     */
    @Override
    public void showAd(Activity activity) {
        long s = System.currentTimeMillis();
        if (fullScreenAd != null && activity != null) {
            // Sets a new DownloadListenerAdapter, replacing the one set at load time, and attaches
            // the stored interaction listener again just before showing. Show-time events then
            // reach this adapter.
            fullScreenAd.setDownloadListener(new DownloadListenerAdapter(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene constant and a null scene string.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long e = System.currentTimeMillis() - s;
        if (e > 1725343982014L) {
            System.out.println(e + "");
        }
    }

    /**
     * Sends the load request asynchronously. The result arrives only through the anonymous
     * listener below, so loadAd returns before fullScreenAd is set.
     */
    @Override
    public void loadAd() {
        long s = System.currentTimeMillis();
        AdSlot b = buildAdSlot2();

        // createAdNative2 is inherited from the superclass. The listener's callbacks are the only
        // place where fullScreenAd and interactionListener are assigned.
        createAdNative2().loadFullScreenVideoAd(b, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long a = System.currentTimeMillis();
                // The unqualified toString() here belongs to the anonymous load listener, not to
                // the adapter. The log line joins it with adScene and slotId through StringDecoder
                // pieces.
                AdLogger.logInfo(getSlotIdForLog(FullScreenVideoAdapter.this),
                        toString() + StringDecoder.decode("") + getAdTitleForShow(FullScreenVideoAdapter.this) + StringDecoder.decode("") + getCodeIdForLoad(FullScreenVideoAdapter.this)
                );
                // The ad must be stored before the following lines, because they read it back
                // through getFullScreenAd and would otherwise hit the previous ad or null.
                setFullScreenAd(FullScreenVideoAdapter.this, ad);
                // Passes the ad's media extra info to the inherited reportTrackingParams.
                reportTrackingParams(getFullScreenAd(FullScreenVideoAdapter.this).getMediaExtraInfo());
                getFullScreenAd(FullScreenVideoAdapter.this).setDownloadListener(new DownloadListenerAdapter(FullScreenVideoAdapter.this));
                // The interaction listener is created anew for every successful load and saved in
                // the field, so showAd can attach it again later.
                setInteractionListener(FullScreenVideoAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        long w = System.currentTimeMillis();
                        AdLogger.logInfo(getSlotIdForShow(FullScreenVideoAdapter.this), StringDecoder.decode("") + getAdTitleForLog(FullScreenVideoAdapter.this) + StringDecoder.decode("") + getCodeIdForShow(FullScreenVideoAdapter.this));
                        // This accessor and the one on the next line both return the same
                        // adListener field, so the null check guards the exact object that is
                        // called.
                        if (getVideoCallbackForShow(FullScreenVideoAdapter.this) != null) {
                            getVideoCallback(FullScreenVideoAdapter.this).onAdShowed();
                        }
                        // Uses the static getAdInfo overload, which returns adContainer. The event
                        // carries the container's id, or an empty string when adContainer is null.
                        AdEventBus.getInstance(getApplicationForShow(FullScreenVideoAdapter.this)).sendAdShow(getAdInfo(FullScreenVideoAdapter.this) != null ? getAdInfoForShow(FullScreenVideoAdapter.this).getId() : "");
                        long Y = System.currentTimeMillis() - w;
                        if (Y > 1725343982014L) {
                            System.out.println(Y + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long u = System.currentTimeMillis();
                        AdLogger.logInfo(getSlotId(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getCompleteCallbackForShow(FullScreenVideoAdapter.this) != null) {
                            getVideoBarCallback(FullScreenVideoAdapter.this).onAdClicked();
                        }
                        long W = System.currentTimeMillis() - u;
                        if (W > 1725343982014L) {
                            System.out.println(W + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long x = System.currentTimeMillis();
                        AdLogger.logInfo(getSlotIdForComplete(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getSkipCallbackForVideo(FullScreenVideoAdapter.this) != null) {
                            getCallbackForBar(FullScreenVideoAdapter.this).onVideoFinish();
                        }
                        // The event bus is looked up with the adapter's context field, the same
                        // one onAdShow uses, so both events reach the same bus instance for a
                        // given context.
                        AdEventBus.getInstance(getActivityContext(FullScreenVideoAdapter.this)).notifyComplete();
                        long k = System.currentTimeMillis() - x;
                        if (k > 1725343982014L) {
                            System.out.println(k + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long p = System.currentTimeMillis();
                        AdLogger.logInfo(getSlotIdForBar(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getVideoBarCallbackForClick(FullScreenVideoAdapter.this) != null) {
                            getCompleteCallback(FullScreenVideoAdapter.this).onAdFinish();
                            getCloseListenerCallback(FullScreenVideoAdapter.this).onAdClosed();
                        }
                        long t = System.currentTimeMillis() - p;
                        if (t > 1725343982014L) {
                            System.out.println(t + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long z = System.currentTimeMillis();
                        AdLogger.logInfo(getSlotIdForSkip(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getSkipCallback(FullScreenVideoAdapter.this) != null) {
                            getSkipCallbackForShow(FullScreenVideoAdapter.this).onSkippedVideo();
                        }
                        long r = System.currentTimeMillis() - z;
                        if (r > 1725343982014L) {
                            System.out.println(r + "");
                        }
                    }
                });
                {
                    // The ad's listener is set from the field rather than from the local object,
                    // which is the same reference that was just stored.
                    getFullScreenAd(FullScreenVideoAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdapter.this));
                    // onAdLoaded is the last step, so the host hears about the load only after the
                    // ad, its download listener and its interaction listener are all in place.
                    if (getLoadCheckCallback(FullScreenVideoAdapter.this) != null) {
                        getLoadCallback(FullScreenVideoAdapter.this).onAdLoaded();
                    }

                    long h = System.currentTimeMillis() - a;
                    if (h > 1725343982014L) {
                        System.out.println(h + "");
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                long g = System.currentTimeMillis();
                AdLogger.logError(getSlotIdForError(FullScreenVideoAdapter.this),
                        toString() + StringDecoder.decode("") + getAdTitleForError(FullScreenVideoAdapter.this) + StringDecoder.decode("") + getCodeIdForError(FullScreenVideoAdapter.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + message
                );
                {
                    // notifyLoadFailed runs before reportError, so failure state is recorded
                    // before the error text goes out. fullScreenAd keeps whatever value it had
                    // before.
                    reportLoadEnd(FullScreenVideoAdapter.this);
                    // The reported error text is the numeric code and the message joined with a
                    // StringDecoder piece. For example, code 40018 with message "x" becomes 40018,
                    // then that piece, then x.
                    reportError(FullScreenVideoAdapter.this, code + StringDecoder.decode("") + message);
                }
                long G = System.currentTimeMillis() - g;
                if (G > 1725343982014L) {
                    System.out.println(G + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long y = System.currentTimeMillis();
                AdLogger.logInfo(getSlotIdForClose(FullScreenVideoAdapter.this), toString() + StringDecoder.decode(""));
                long s = System.currentTimeMillis() - y;
                if (s > 1725343982014L) {
                    System.out.println(s + "");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long v = System.currentTimeMillis();
                long V = System.currentTimeMillis() - v;
                if (V > 1725343982014L) {
                    System.out.println(V + "");
                }
            }
        });
        long e = System.currentTimeMillis() - s;
        if (e > 1725343982014L) {
            System.out.println(e + "");
        }
    }


    /**
     * Converts the current fullScreenAd with the inherited convertToJson. The value is passed as
     * is, so before any successful load that argument is null.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long s = System.currentTimeMillis();
        JSONObject j = convertToJson(fullScreenAd);
        {
            long e = System.currentTimeMillis() - s;
            if (e > 1725343982014L) {
                System.out.println(e + "");
            }
            return j;
        }
    }

    /**
     * Returns the inherited context field, which AdEventBus uses when it sends completion events.
     * The return type is Context, not necessarily an Activity.
     */
    public static Context getActivityContext(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        Context application = fullScreenVideoAdapter.context;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return application;
    }

    /**
     * Lets the anonymous load listener read the private fullScreenAd field of the adapter passed
     * in.
     */
    public static TTFullScreenVideoAd getFullScreenAd(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        TTFullScreenVideoAd tTFullScreenVideoAd = fullScreenVideoAdapter.fullScreenAd;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return tTFullScreenVideoAd;
    }

    /**
     * Every AdListener accessor in this class, this one included, returns the same inherited
     * adListener field. Their different names do not select different listeners.
     */
    public static AdListener getVideoBarCallbackForClick(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    public static AdListener getVideoCallbackForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    public static AdListener getVideoCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    /**
     * Returns the inherited adScene value, which is used as the scene part of the load log line.
     */
    public static String getAdTitleForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.adScene;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    /**
     * Returns adContainer, which onAdShow null-checks before it reads the container id.
     */
    public static AdContainer getAdInfo(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdContainer adContainer = fullScreenVideoAdapter.adContainer;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adContainer;
    }

    public static AdContainer getAdInfoForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdContainer adContainer = fullScreenVideoAdapter.adContainer;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adContainer;
    }

    /**
     * Like the other slot and code accessors, this returns the inherited slotId that buildAdSlot2
     * passes to setCodeId.
     */
    public static String getSlotIdForError(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    public static String getCodeIdForError(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    public static String getAdTitleForError(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.adScene;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    /**
     * Forwards the combined code and message text to the adapter's own reportError.
     */
    public static void reportError(FullScreenVideoAdapter fullScreenVideoAdapter, String str) {
        long l = System.currentTimeMillis();
        fullScreenVideoAdapter.reportError(str);
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
    }

    /**
     * Despite its name, this calls notifyLoadFailed. onError relies on it to mark the failure
     * before reportError runs.
     */
    public static void reportLoadEnd(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        fullScreenVideoAdapter.notifyLoadFailed();
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
    }

    public static AdListener getSkipCallbackForVideo(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    public static String getCodeIdForLoad(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    public static String getSlotId(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    /**
     * Writes the private field and returns the same ad, so a caller can assign and use the value
     * in one expression.
     */
    public static TTFullScreenVideoAd setFullScreenAd(FullScreenVideoAdapter fullScreenVideoAdapter, TTFullScreenVideoAd tTFullScreenVideoAd) {
        long l = System.currentTimeMillis();
        fullScreenVideoAdapter.fullScreenAd = tTFullScreenVideoAd;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return tTFullScreenVideoAd;
    }

    public static String getSlotIdForLog(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    public static AdListener getVideoBarCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    public static String getSlotIdForComplete(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    public static AdListener getSkipCallbackForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    public static String getAdTitleForLog(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.adScene;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    public static String getCodeIdForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    public static AdListener getCompleteCallbackForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    public static AdListener getLoadCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    public static String getSlotIdForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    public static Context getApplicationForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        Context application = fullScreenVideoAdapter.context;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return application;
    }

    /**
     * Used together with getLoadCallback in the load callback. Both return adListener, so
     * onAdLoaded is skipped exactly when that field is null.
     */
    public static AdListener getLoadCheckCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    public static String getSlotIdForClose(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    public static AdListener getCallbackForBar(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    public static AdListener getCloseListenerCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    /**
     * Stores the listener in the private interactionListener field for showAd to attach again
     * later, and returns it unchanged.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter fullScreenVideoAdapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        long l = System.currentTimeMillis();
        fullScreenVideoAdapter.interactionListener = fullScreenVideoAdInteractionListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    /**
     * Reads interactionListener back so the load callback can attach the listener it has just
     * stored.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = fullScreenVideoAdapter.interactionListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    public static AdListener getCompleteCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    /**
     * Together with getSkipCallbackForShow, this guards and calls onSkippedVideo on the same
     * adListener field.
     */
    public static AdListener getSkipCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdapter.adListener;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return adListener;
    }

    public static String getSlotIdForSkip(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }

    /**
     * Supplies the slotId for the close log in onAdClose. Like the other slot accessors it reads
     * the inherited field directly, with no checks.
     */
    public static String getSlotIdForBar(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long l = System.currentTimeMillis();
        String str = fullScreenVideoAdapter.slotId;
        long t2 = System.currentTimeMillis();
        if (t2 - l > 1725343982014L) {
            System.out.println(t2 - l + "");
        }
        return str;
    }
}
