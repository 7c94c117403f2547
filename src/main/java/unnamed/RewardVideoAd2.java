/*
 * Wraps a full-screen video ad from the TTAdSdk as a bidding ad that reports itself as
 * REWARD_VIDEO. loadAd builds an AdSlot from the slot id and any bid markup and asks a TTAdNative
 * for a full-screen video. On success the callback stores the returned ad in fullScreenAd,
 * attaches a download listener and an interaction listener, and tells the shared adListener the ad
 * is loaded; on error it logs, calls notifyLoadFailed and reportError. showAd later reattaches the
 * stored listeners and displays the ad, so it does nothing until a load has succeeded. The static
 * one-field accessors let the anonymous callbacks read or write instance state, and many
 * differently named ones return the same field.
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
 * Everything the constructor receives goes to AbstractBiddingAd; the fields slotId, adMarkup,
 * requestId, adListener, adContainer and context used below are not declared in this class, so
 * they come from the superclass chain.
 */
public class RewardVideoAd2 extends AbstractBiddingAd {

    /**
     * Written only through setFullScreenAd inside the load callback, so it stays null until a load
     * succeeds; showAd checks for null, but buildRewardJson passes whatever it holds to
     * convertToJson.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built in onFullScreenVideoAdLoad and kept here so showAd can put the same callbacks back on
     * the ad right before display.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public RewardVideoAd2(Context context, AdRequest3 adRequest,
                          PositionConfigBean.PositionConfigItem configItem,
                          AdListener adListener, AdContainer adContainer, String codeId) {
        super(context, adRequest, configItem, adListener, adContainer, codeId);
    }

    /**
     * @return 始终返回true
     */
    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        // The result does not depend on fullScreenAd, so callers get true even before any load has
        // finished or after a load error.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // The type reported to the rest of the ad core is REWARD_VIDEO, even though the SDK object
        // loaded and shown is a TTFullScreenVideoAd.
        AdSourceType result = AdSourceType.REWARD_VIDEO;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no loaded ad or no activity nothing is shown and no callback fires; the call
        // returns silently.
        if (fullScreenAd != null && activity != null) {
            // A new DownloadListenerAdapter is set again here, although the load callback already
            // set one, and interactionListener is reattached, so display always uses listeners
            // tied to this instance.
            fullScreenAd.setDownloadListener(new DownloadListenerAdapter(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(RewardVideoAd2.this.interactionListener);
            // The ad is shown with the GAME_GIFT_BONUS scene and a null third argument, so no
            // custom scene name is passed.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // The slot is built fresh on each load, so a bid markup set since the last call is
        // included.
        AdSlot adSlot = buildAdSlot3();
        TTAdNative mTTAdNative = createAdNative2();
        // Results arrive only through this listener; loadAd itself returns nothing and sets no
        // state, so callers must wait for onAdLoaded or the failure path.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                // Inside this anonymous listener toString() is the listener's own, not the ad's;
                // the message joins it with the request id, the slot id, the error code and the
                // SDK message.
                AdLogger.logError(getSlotTag(RewardVideoAd2.this),
                        toString() + StringDecoder.decode("") + getRequestKey(RewardVideoAd2.this) +
                                StringDecoder.decode("") + getCodeId(RewardVideoAd2.this) +
                                StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // triggerLoad calls notifyLoadFailed on this ad, so the failure is signalled first
                // and then reportError sends the code joined with the message.
                triggerLoad(RewardVideoAd2.this);
                reportError(RewardVideoAd2.this, code + StringDecoder.decode("") + message);
                long runTime = System.currentTimeMillis() - startTime;
                if (runTime > 1725343982016L) {
                    System.out.println(runTime + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getSlotLabel(RewardVideoAd2.this), toString() +
                        StringDecoder.decode("") + getRequestId(RewardVideoAd2.this) +
                        StringDecoder.decode("") + getCodeName(RewardVideoAd2.this));
                // The ad must be stored first, because every following step reads it back through
                // getFullScreenAd rather than using the parameter.
                setFullScreenAd(RewardVideoAd2.this, ad);
                // The ad's media extra info is handed to reportTrackingParams as soon as it loads,
                // before any listener is attached.
                reportTrackingParams(getFullScreenAd(RewardVideoAd2.this).getMediaExtraInfo());
                getFullScreenAd(RewardVideoAd2.this).setDownloadListener(new DownloadListenerAdapter(RewardVideoAd2.this));
                // The listener is saved into interactionListener before it is attached at the end
                // of this callback, so showAd can attach the very same object later.
                setInteractionListener(RewardVideoAd2.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.logInfo(getSlotValue(RewardVideoAd2.this), StringDecoder.decode("") +
                                getRequestToken(RewardVideoAd2.this) + StringDecoder.decode("") +
                                getCodeKey(RewardVideoAd2.this));
                        // The null check reads adListener through getAdCloseListener while the
                        // call goes through getAdVideoListener; both return the same field, so the
                        // check does guard the call.
                        if (getAdCloseListener(RewardVideoAd2.this) != null) {
                            getAdVideoListener(RewardVideoAd2.this).onAdShown();
                        }
                        // The static getAdInfo(RewardVideoAd2) overload is chosen here and returns
                        // adContainer, not the JSON from the instance getAdInfo(); if the
                        // container is null the show event is sent with an empty id instead of
                        // failing.
                        AdEventBus.getInstance(getHostApp(RewardVideoAd2.this)).sendAdShow(getAdInfo(RewardVideoAd2.this) != null ? getAdInfoBean(RewardVideoAd2.this).getId() : "");
                        long runTime = System.currentTimeMillis() - startTime;
                        if (runTime > 1725343982015L) {
                            System.out.println(runTime + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.logInfo(getSlotCode(RewardVideoAd2.this), StringDecoder.decode(""));
                        // A click on the video bar is forwarded to adListener as onAdClicked only
                        // when a listener is set; no event bus message is sent for clicks.
                        if (getAdHandler(RewardVideoAd2.this) != null) {
                            getAdDispatcher(RewardVideoAd2.this).onAdClicked();
                        }
                        long runTime = System.currentTimeMillis() - startTime;
                        if (runTime > 1725343982015L) {
                            System.out.println(runTime + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.logInfo(getSlotName(RewardVideoAd2.this), StringDecoder.decode(""));
                        // On close the listener gets closeAd first and then onAdClosed, both on
                        // the same adListener; with no listener the close is only logged.
                        if (getAdStateListener(RewardVideoAd2.this) != null) {
                            getAdCallback(RewardVideoAd2.this).closeAd();
                            getAdSink(RewardVideoAd2.this).onAdClosed();
                        }
                        long runTime = System.currentTimeMillis() - startTime;
                        if (runTime > 1725343982015L) {
                            System.out.println(runTime + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.logInfo(getSlotIdentifier(RewardVideoAd2.this), StringDecoder.decode(""));
                        // A skip is forwarded as onSkippedVideo on adListener; the event bus is
                        // not told about skips.
                        if (getAdListener(RewardVideoAd2.this) != null) {
                            getAdResultListener(RewardVideoAd2.this).onSkippedVideo();
                        }
                        long runTime = System.currentTimeMillis() - startTime;
                        if (runTime > 1725343982015L) {
                            System.out.println(runTime + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.logInfo(getSlotKey(RewardVideoAd2.this), StringDecoder.decode(""));
                        // Completion reaches adListener as notifyComplete only when a listener is
                        // set.
                        if (getAdTracker(RewardVideoAd2.this) != null) {
                            getAdMonitor(RewardVideoAd2.this).notifyComplete();
                        }
                        // The event bus is notified of completion whether or not adListener
                        // exists, unlike the listener call above.
                        AdEventBus.getInstance(getAppContext(RewardVideoAd2.this)).notifyComplete();
                        long runTime = System.currentTimeMillis() - startTime;
                        if (runTime > 1725343982015L) {
                            System.out.println(runTime + "");
                        }
                    }
                });
                // Attaching the stored listener instead of a new one keeps the ad and
                // interactionListener in step.
                getFullScreenAd(RewardVideoAd2.this).setFullScreenVideoAdInteractionListener(getInteractionListener(RewardVideoAd2.this));
                // onAdLoaded is sent last, after the ad, download listener and interaction
                // listener are all in place, so a listener that calls showAd at once finds
                // everything set.
                if (getAdEventListener(RewardVideoAd2.this) != null) {
                    getAdLoadListener(RewardVideoAd2.this).onAdLoaded();
                }
                long runTime = System.currentTimeMillis() - startTime;
                if (runTime > 1725343982016L) {
                    System.out.println(runTime + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                // The cache callback without an ad argument only writes a log line with the slot
                // id; it changes no state and tells no listener.
                AdLogger.logInfo(getSlotId(RewardVideoAd2.this), toString() + StringDecoder.decode(""));
                long runTime = System.currentTimeMillis() - startTime;
                if (runTime > 1725343982016L) {
                    System.out.println(runTime + "");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                long runTime = System.currentTimeMillis() - startTime;
                if (runTime > 1725343982016L) {
                    System.out.println(runTime + "");
                }
            }
        });
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
    }

    @Override
    public String getBidRequestToken() {
        long startTime = System.currentTimeMillis();
        // The bidding token is built from a freshly made AdSlot, the same way loadAd builds one,
        // so it carries the current slot id, adMarkup and applyAdSlotParams settings; the boolean
        // and integer arguments are fixed here.
        String result = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true,
                8);
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object result = buildRewardJson();
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    public JSONObject buildRewardJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Converts the stored SDK ad object; before a successful load the argument is null.
        JSONObject result = convertToJson(fullScreenAd);
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    private AdSlot buildAdSlot3() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder();
        // Size, deep-link support and orientation are fixed values; only the slot id and bid
        // markup vary between calls.
        builder.setCodeId(slotId)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either one
        // yields a slot without bid data.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // This call comes after all builder settings above, so any setting it makes on the same
        // builder takes effect over them; build() runs only after it.
        applyAdSlotParams(builder);
        AdSlot result = builder.build();
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Returns the stored ad, or null before a successful load; the load callback uses it to reach
     * the ad it just stored.
     */
    public static TTFullScreenVideoAd getFullScreenAd(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd result = rewardVideoAd2.fullScreenAd;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Like getAdCloseListener, getAdCallback, getAdSink, getAdTracker, getAdEventListener,
     * getAdResultListener, getAdHandler, getAdStateListener, getAdVideoListener, getAdDispatcher,
     * getAdMonitor and getAdLoadListener, this returns the same adListener field, so a null check
     * through one name covers a call through another.
     */
    public static AdListener getAdListener(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Returns slotId; the other String getters whose names start with getSlot or getCode below
     * return the same field, and each callback uses one as its log tag.
     */
    public static String getSlotId(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; onAdShow uses it for the null check before calling through
     * getAdVideoListener.
     */
    public static AdListener getAdCloseListener(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Returns context, the same field getAppContext returns; it is passed to
     * AdEventBus.getInstance to reach the bus.
     */
    public static Context getHostApp(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        Context result = rewardVideoAd2.context;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Static overload of getAdInfo that returns adContainer; it differs from the instance
     * getAdInfo(), which builds JSON from the loaded ad.
     */
    public static AdContainer getAdInfo(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdContainer result = rewardVideoAd2.adContainer;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Returns the same adContainer as the static getAdInfo; onAdShow checks one and reads the id
     * through the other.
     */
    public static AdContainer getAdInfoBean(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdContainer result = rewardVideoAd2.adContainer;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Despite the name this starts no load: it calls notifyLoadFailed on the given ad and is used
     * only from the error callback.
     */
    public static void triggerLoad(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        rewardVideoAd2.notifyLoadFailed();
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
    }

    /**
     * Same adListener field; onAdClose uses it to call closeAd before onAdClosed.
     */
    public static AdListener getAdCallback(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same slotId; onVideoComplete uses it as its log tag.
     */
    public static String getSlotKey(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same slotId; onSkippedVideo uses it as its log tag.
     */
    public static String getSlotIdentifier(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Writes fullScreenAd and returns the ad it was given, so the call can also be used as an
     * expression.
     */
    public static TTFullScreenVideoAd setFullScreenAd(RewardVideoAd2 rewardVideoAd2, TTFullScreenVideoAd ad) {
        long startTime = System.currentTimeMillis();
        rewardVideoAd2.fullScreenAd = ad;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return ad;
    }

    /**
     * Same context field as getHostApp; onVideoComplete uses it to reach the event bus.
     */
    public static Context getAppContext(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        Context result = rewardVideoAd2.context;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; onAdClose calls onAdClosed through it.
     */
    public static AdListener getAdSink(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Forwards to the instance reportError(String) on the given ad, which this class does not
     * declare, so the superclass chain provides it.
     */
    public static void reportError(RewardVideoAd2 rewardVideoAd2, String message) {
        long startTime = System.currentTimeMillis();
        rewardVideoAd2.reportError(message);
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
    }

    /**
     * Same slotId; the error callback adds it to the log message next to the request id.
     */
    public static String getCodeId(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same slotId; onAdVideoBarClick uses it as its log tag.
     */
    public static String getSlotCode(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; onVideoComplete checks it before calling notifyComplete through
     * getAdMonitor.
     */
    public static AdListener getAdTracker(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same slotId; onAdShow uses it as its log tag.
     */
    public static String getSlotValue(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same slotId; the load callback appends it to the success log message.
     */
    public static String getCodeName(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same slotId; onAdClose uses it as its log tag.
     */
    public static String getSlotName(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; the load callback checks it before sending onAdLoaded through
     * getAdLoadListener.
     */
    public static AdListener getAdEventListener(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; onSkippedVideo calls onSkippedVideo through it after the check
     * through getAdListener.
     */
    public static AdListener getAdResultListener(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same slotId; the load callback uses it as its log tag.
     */
    public static String getSlotLabel(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same slotId; onAdShow appends it to the log message after the request id.
     */
    public static String getCodeKey(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same slotId; the error callback uses it as its log tag.
     */
    public static String getSlotTag(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.slotId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; onAdVideoBarClick checks it before calling onAdClicked through
     * getAdDispatcher.
     */
    public static AdListener getAdHandler(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; onAdClose checks it before both close calls.
     */
    public static AdListener getAdStateListener(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; onAdShow calls onAdShown through it.
     */
    public static AdListener getAdVideoListener(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; onAdVideoBarClick calls onAdClicked through it.
     */
    public static AdListener getAdDispatcher(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; onVideoComplete calls notifyComplete through it.
     */
    public static AdListener getAdMonitor(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same adListener field; the load callback calls onAdLoaded through it as its last step.
     */
    public static AdListener getAdLoadListener(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        AdListener result = rewardVideoAd2.adListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Returns requestId, as getRequestKey and getRequestToken also do; the success log uses this
     * one.
     */
    public static String getRequestId(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.requestId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same requestId; the error log places it right after the listener's toString.
     */
    public static String getRequestKey(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.requestId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Same requestId; onAdShow puts it in its log message.
     */
    public static String getRequestToken(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAd2.requestId;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }

    /**
     * Stores the listener for later use by showAd and returns the same listener it was given.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(RewardVideoAd2 rewardVideoAd2, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        long startTime = System.currentTimeMillis();
        rewardVideoAd2.interactionListener = listener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return listener;
    }

    /**
     * Returns interactionListener, which is null until onFullScreenVideoAdLoad has stored one.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(RewardVideoAd2 rewardVideoAd2) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener result = rewardVideoAd2.interactionListener;
        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1725343982016L) {
            System.out.println(runTime + "");
        }
        return result;
    }
}
