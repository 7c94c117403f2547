/*
 * Adapts one full-screen video ad from the TTAdSdk library to the AbstractBiddingAd contract.
 * loadAd asks the SDK for an ad on the slot from buildAdSlot. On success it stores the ad, reports
 * its tracking data, attaches a download listener and an interaction listener, and then tells the
 * AdListener the ad is loaded. On failure it releases the adapter and reports the error. showAd
 * later plays the stored ad, and destroy clears it. The many static one-field accessors are how
 * the anonymous SDK callbacks reach the inherited fields (slotId, adScene, adListener,
 * adContainer, context) and this class's private fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/*
 * 穿山甲全屏视频广告适配器
 */
public class FullScreenVideoAdapter2 extends AbstractBiddingAd {

    /**
     * The loaded SDK ad. It is null until onFullScreenVideoAdLoad runs and null again after
     * destroy. showAd does nothing while it is null, and getAdInfoJson hands its current value,
     * null or not, to convertToJson.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Interaction callbacks built once per successful load. They are attached to the ad right
     * after loading, and showAd attaches them again just before playing, so the same instance
     * serves both steps.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument straight to AbstractBiddingAd, which owns slotId, adScene, adListener,
     * adContainer and context. Nothing is loaded until loadAd is called.
     */
    public FullScreenVideoAdapter2(Context context, AdRequest3 adRequest,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   AdListener adListener, AdContainer adContainer, String sceneAdId) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, sceneAdId);
    }

    /**
     * The static readers from here down each return one field of the given adapter. Several of
     * them read the same field: slotId, adListener, adScene or adContainer. The load, error and
     * interaction callbacks call them with FullScreenVideoAdapter2.this to log, tag and notify, so
     * the name of a reader does not tell which field it returns.
     */
    public static String getSlotCode(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdListener(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String getAdUnitId(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdCallback(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns the inherited adContainer, which may be null. onAdShow checks this before calling
     * getId on it.
     */
    public static AdContainer getStatsCallback(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdContainer result = adapter.adContainer;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Runs the inherited release on the given adapter. The load error callback calls this before
     * reporting the error.
     */
    public static void runRelease(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        adapter.release();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public static String peekSlotCode(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String getUnitIdForLog(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String fetchSlotCode(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdListenerForPlay(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String getSceneName(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.adScene;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String readSlotCode(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdCallbackForLoad(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String getSceneNameForLoad(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.adScene;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdListenerForShow(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String lookupSlotCode(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Despite its name, this reader returns slotId, not adScene. onVideoComplete uses it as its
     * log tag, so that log line is tagged with the slot id.
     */
    public static String getSceneNameForSkip(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String resolveSlotCode(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String getUnitIdForCache(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdListenerForCache(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String getSceneNameForClose(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.adScene;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdListenerForClick(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdListenerForComplete(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static String getSlotCodeForComplete(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.slotId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns the inherited context. AdEventBus.getInstance takes this value when onVideoComplete
     * posts its completion event.
     */
    public static Context getApplication(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        Context result = adapter.context;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdListenerForDismiss(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Stores the value in the private interactionListener field and returns that same value, so a
     * caller can assign and use it in one expression. The load callback uses this to keep the
     * listener it builds.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter2 adapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener value) {
        long startTime = System.currentTimeMillis();
        adapter.interactionListener = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return value;
    }

    public static AdContainer getStatsCallbackForReport(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdContainer result = adapter.adContainer;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdListenerForReward(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Reads the private fullScreenAd field. The load callback calls this only after
     * setFullScreenAd, so there the value is the ad just delivered.
     */
    public static TTFullScreenVideoAd getFullScreenAd(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd result = adapter.fullScreenAd;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Writes the private fullScreenAd field and returns the value written. This must run before
     * any getFullScreenAd call in the load callback, because those calls dereference the result at
     * once.
     */
    public static TTFullScreenVideoAd setFullScreenAd(FullScreenVideoAdapter2 adapter, TTFullScreenVideoAd value) {
        long startTime = System.currentTimeMillis();
        adapter.fullScreenAd = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return value;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener result = adapter.interactionListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdListenerForSkip(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Sends the text to the inherited reportError. It is used once, on load failure, after
     * runRelease.
     */
    public static void applyErrorMessage(FullScreenVideoAdapter2 adapter, String value) {
        long startTime = System.currentTimeMillis();
        adapter.reportError(value);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public static AdListener getAdListenerForVideo(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public static AdListener getAdListenerForBar(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Same context as getApplication. onAdShow uses it to reach the AdEventBus instance for its
     * show event.
     */
    public static Context getApplicationForBar(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        Context result = adapter.context;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = getAdInfoJson();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    @Override
    public String getBidRequestToken() {
        long startTime = System.currentTimeMillis();
        String result = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return false;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.INTERACTION;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Converts whatever fullScreenAd holds at the moment of the call. Before a successful load or
     * after destroy, that value is null.
     */
    public JSONObject getAdInfoJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = convertToJson(fullScreenAd);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new DownloadListenerAdapter(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // createAdNative2 and buildAdSlot come from the superclass. The slot built here is built
        // the same way as the one getBidRequestToken uses, so the token and the load refer to
        // matching slot settings.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                AdLogger.error(readSlotCode(FullScreenVideoAdapter2.this), toString() + StringDecoder.decode("") + getSceneNameForLoad(FullScreenVideoAdapter2.this) + StringDecoder.decode("") + FullScreenVideoAdapter2.this.getUnitIdForCache(FullScreenVideoAdapter2.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // The adapter is released before the error is reported, so listeners that react to
                // the error see an adapter whose release has already run.
                FullScreenVideoAdapter2.this.runRelease(FullScreenVideoAdapter2.this);
                // The error text starts with the numeric code and ends with the SDK message,
                // joined by a decoded separator. For example, code 20001 with the message "no
                // fill" gives a text that begins with "20001" and ends with "no fill".
                FullScreenVideoAdapter2.this.applyErrorMessage(FullScreenVideoAdapter2.this, code + StringDecoder.decode("") + message);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1725343982015L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                AdLogger.info(FullScreenVideoAdapter2.lookupSlotCode(FullScreenVideoAdapter2.this), toString() + StringDecoder.decode("") + FullScreenVideoAdapter2.getSceneName(FullScreenVideoAdapter2.this) + StringDecoder.decode("") + FullScreenVideoAdapter2.getUnitIdForLog(FullScreenVideoAdapter2.this));
                FullScreenVideoAdapter2.setFullScreenAd(FullScreenVideoAdapter2.this, ad);
                // Passes the ad's media extra info to the inherited reportTrackingParams. This
                // happens as soon as the ad arrives, before any show.
                FullScreenVideoAdapter2.this.reportTrackingParams(FullScreenVideoAdapter2.getFullScreenAd(FullScreenVideoAdapter2.this).getMediaExtraInfo());
                // A DownloadListenerAdapter is attached at load time so download events are caught
                // even before showAd attaches a fresh one.
                FullScreenVideoAdapter2.getFullScreenAd(FullScreenVideoAdapter2.this).setDownloadListener(new DownloadListenerAdapter(FullScreenVideoAdapter2.this));
                // Builds the interaction callbacks and stores them in interactionListener through
                // the static setter. The same instance is attached to the ad a few lines below and
                // again in showAd.
                FullScreenVideoAdapter2.setInteractionListener(FullScreenVideoAdapter2.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(getSlotCodeForComplete(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        // getAdListenerForReward, getAdCallback and getAdListenerForDismiss all
                        // return the same adListener field. The null check therefore guards both
                        // calls that follow it.
                        if (getAdListenerForReward(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getAdCallback(FullScreenVideoAdapter2.this).notifyClose();
                            FullScreenVideoAdapter2.getAdListenerForDismiss(FullScreenVideoAdapter2.this).onAdClosed();
                        }
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1725343982015L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(resolveSlotCode(FullScreenVideoAdapter2.this), StringDecoder.decode("") + getSceneNameForClose(FullScreenVideoAdapter2.this) + StringDecoder.decode("") + getAdUnitId(FullScreenVideoAdapter2.this));
                        if (getAdListenerForClick(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getAdListenerForBar(FullScreenVideoAdapter2.this).notifyShow();
                        }
                        // The event carries the container's id. When adContainer is null, an empty
                        // string is sent instead, so getId is never called on null.
                        AdEventBus.getInstance(getApplicationForBar(FullScreenVideoAdapter2.this)).sendAdShow(getStatsCallback(FullScreenVideoAdapter2.this) != null ? getStatsCallbackForReport(FullScreenVideoAdapter2.this).getId() : "");
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1725343982015L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(FullScreenVideoAdapter2.getSlotCode(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (FullScreenVideoAdapter2.getAdListenerForShow(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getAdListenerForVideo(FullScreenVideoAdapter2.this).onAdClicked();
                        }
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1725343982015L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(fetchSlotCode(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (getAdListener(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getAdListenerForSkip(FullScreenVideoAdapter2.this).onSkippedVideo();
                        }
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1725343982015L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(FullScreenVideoAdapter2.getSceneNameForSkip(FullScreenVideoAdapter2.this), StringDecoder.decode(""));
                        if (getAdCallbackForLoad(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getAdListenerForComplete(FullScreenVideoAdapter2.this).notifyComplete();
                        }
                        AdEventBus.getInstance(getApplication(FullScreenVideoAdapter2.this)).notifyComplete();
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1725343982015L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }
                });
                // Attaches the listener just stored. It reads interactionListener back from the
                // field, so this line must stay after the setInteractionListener call above, or a
                // null listener would be attached.
                FullScreenVideoAdapter2.getFullScreenAd(FullScreenVideoAdapter2.this).setFullScreenVideoAdInteractionListener(interactionListener);
                // The listener is told the ad is loaded only after the ad, the tracking report and
                // both SDK listeners are in place.
                if (getAdListenerForCache(FullScreenVideoAdapter2.this) != null) {
                    getAdListenerForPlay(FullScreenVideoAdapter2.this).onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1725343982015L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                AdLogger.info(peekSlotCode(FullScreenVideoAdapter2.this), toString() + StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1725343982015L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1725343982015L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343982015L) {
            System.out.println((endTime - startTime) + "");
        }
    }
}
