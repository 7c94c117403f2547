/*
 * Adapts KsAdSDK interstitial ads to the BaseBiddingAd contract: loadAd defers a request until the
 * SDK is ready, and the load callback keeps the first returned ad, copies its media extra info
 * into the base class and wires an interaction listener that forwards show, click, dismiss and
 * skip events to the shared AdListener. Both load failure paths, an empty result and an SDK error,
 * call notifyLoadFailed and then reportError. The loaded ad and its listener live in two instance
 * fields that showAd and getAdInfo read later, so both depend on a successful load having happened
 * first. The static helpers take the adapter as an argument and read or write its state, or
 * forward to base-class methods, on behalf of the anonymous callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手插屏
 *
 */
public class KsInterstitialAdapter extends BaseBiddingAd {
    /**
     * Prefix prepended to the log messages of the load and interaction callbacks; it is public and
     * not final, so other code can replace it and change every later log line from this adapter.
     */
    public String logTag = StringDecoder.decode("");

    /**
     * Null until onInterstitialAdLoad receives a non-empty list, then holds the first ad of the
     * latest load; showAd treats null as nothing to show, while getAdInfo would throw on it.
     */
    private KsInterstitialAd ksInterstitialAd;
    /**
     * Listener built fresh on each successful load and kept here so showAd can attach it to the ad
     * again right before display.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    /**
     * Passes every argument straight to BaseBiddingAd, so slotId, adListener, muteMode and the
     * other inherited fields used below are set up by the base class; no SDK work happens here.
     */
    public KsInterstitialAdapter(Context context, AdRequest3 request, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdContainer adContainer, String positionId) {
        super(context, request, configItem, adListener, adContainer, positionId);
    }

    /**
     * 加载
     */
    @Override
    public void loadAd() {
        long methodBridgeStart = System.currentTimeMillis();
        // The request itself is not issued here: runWhenSdkReady receives loadInterstitialAd2 as a
        // callback, so a load started before the SDK is ready is deferred rather than sent.
        runWhenSdkReady(this::loadInterstitialAd2);
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
    }

    private void loadInterstitialAd2() {
        long methodBridgeStartOuter = System.currentTimeMillis();
        // The scene comes from the inherited createSceneBuilder; every outcome is delivered
        // through the anonymous listener, so this method returns before any result is known.
        KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {

            // Success path: an empty or null list counts as a failure, otherwise the first ad is
            // stored, its extra info is copied, its interaction listener is attached and only then
            // is the AdListener told the ad loaded.
            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                long methodBridgeStartNs = System.currentTimeMillis();
                AdLogger.logInfo(getPositionValue(KsInterstitialAdapter.this), logTag + StringDecoder.decode("") + adList);
                // A null list and a zero-size list are handled the same way: notifyLoadFailed runs
                // first and reportError second, and the method returns before touching the ad
                // field, so a previous ad, if any, stays in place.
                if (adList == null || adList.size() == 0) {
                    handleEmptyLoad(KsInterstitialAdapter.this);
                    reportLoadFailure(KsInterstitialAdapter.this, StringDecoder.decode(""));
                    long methodBridgeEnd = System.currentTimeMillis();
                    if (methodBridgeEnd- methodBridgeStartNs >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStartNs) + "");
                    return;
                }

                // Only index 0 is used; if the SDK returns, for example, three ads, the other two
                // are dropped.
                KsInterstitialAd ksAd = adList.get(0);
                // Must run before the next line, because getKsAd reads the field that this call
                // writes; with the steps swapped, getMediaExtraInfo would be called on null or on
                // the previous ad.
                setKsAd(KsInterstitialAdapter.this, ksAd);
                // Media extra info of the new ad is handed to the base class through
                // setExtraParams.
                setExtraParams(getKsAd(KsInterstitialAdapter.this).getMediaExtraInfo());

                setInteractionListener(KsInterstitialAdapter.this, new KsInterstitialAd.AdInteractionListener() {
                    // Each forwarding callback checks adListener for null through one static
                    // getter and calls it through another; both getters read the same adListener
                    // field.
                    @Override
                    public void onAdShow() {
                        long methodBridgeStart = System.currentTimeMillis();
                        AdLogger.logInfo(getPositionName(KsInterstitialAdapter.this), logTag + StringDecoder.decode(""));
                        if (getAdSlotHolder(KsInterstitialAdapter.this) != null) getAdSlotInfo(KsInterstitialAdapter.this).onAdShowed();
                        long methodBridgeEnd = System.currentTimeMillis();
                        if (methodBridgeEnd- methodBridgeStart >1725343975214L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
                    }

                    // Forwards the click to adListener.onAdClicked after logging it with the slot
                    // id.
                    @Override
                    public void onAdClicked() {
                        long methodBridgeStart = System.currentTimeMillis();
                        AdLogger.logInfo(getPositionKey(KsInterstitialAdapter.this), logTag + StringDecoder.decode(""));
                        if (getAdSlotOption(KsInterstitialAdapter.this) != null) getAdSlotRef(KsInterstitialAdapter.this).onAdClicked();
                        long methodBridgeEnd = System.currentTimeMillis();
                        if (methodBridgeEnd- methodBridgeStart >1725343975214L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
                    }

                    // The SDK page dismissal, not onAdClosed below, is what reports the close to
                    // adListener.onAdClosed.
                    @Override
                    public void onPageDismiss() {
                        long methodBridgeStart = System.currentTimeMillis();
                        AdLogger.logInfo(getPositionLabel(KsInterstitialAdapter.this), logTag + StringDecoder.decode(""));
                        if (getAdSlotParam(KsInterstitialAdapter.this) != null) getAdSlotConfig(KsInterstitialAdapter.this).onAdClosed();
                        long methodBridgeEnd = System.currentTimeMillis();
                        if (methodBridgeEnd- methodBridgeStart >1725343975214L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
                    }

                    // Only logs; the close has already been forwarded from onPageDismiss.
                    @Override
                    public void onAdClosed() {
                        long methodBridgeStart = System.currentTimeMillis();
                        AdLogger.logInfo(getPositionCode(KsInterstitialAdapter.this), logTag + StringDecoder.decode(""));
                        long methodBridgeEnd = System.currentTimeMillis();
                        if (methodBridgeEnd- methodBridgeStart >1725343975214L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
                    }

                    // Video start, end and error callbacks only log and forward nothing to the
                    // AdListener.
                    @Override
                    public void onVideoPlayStart() {
                        long methodBridgeStart = System.currentTimeMillis();
                        AdLogger.logInfo(getPositionTitle(KsInterstitialAdapter.this), logTag + StringDecoder.decode(""));
                        long methodBridgeEnd = System.currentTimeMillis();
                        if (methodBridgeEnd- methodBridgeStart >1725343975214L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        long methodBridgeStart = System.currentTimeMillis();
                        AdLogger.logInfo(getPositionId(KsInterstitialAdapter.this), logTag + StringDecoder.decode(""));
                        long methodBridgeEnd = System.currentTimeMillis();
                        if (methodBridgeEnd- methodBridgeStart >1725343975214L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
                    }

                    // The SDK error code and extra value are appended to the log message only;
                    // playback failure is not reported as a load or show error.
                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        long methodBridgeStart = System.currentTimeMillis();
                        AdLogger.logInfo(getPositionType(KsInterstitialAdapter.this), logTag + StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                        long methodBridgeEnd = System.currentTimeMillis();
                        if (methodBridgeEnd- methodBridgeStart >1725343975214L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
                    }

                    // Forwards a skip to adListener.onSkippedVideo when a listener is present.
                    @Override
                    public void onSkippedAd() {
                        long methodBridgeStart = System.currentTimeMillis();
                        AdLogger.logInfo(getPositionRef(KsInterstitialAdapter.this), logTag + StringDecoder.decode(""));
                        if (getAdSlot(KsInterstitialAdapter.this) != null) getAdSlotData(KsInterstitialAdapter.this).onSkippedVideo();
                        long methodBridgeEnd = System.currentTimeMillis();
                        if (methodBridgeEnd- methodBridgeStart >1725343975214L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
                    }
                });
                getKsAd(KsInterstitialAdapter.this).setAdInteractionListener(getInteractionListener(KsInterstitialAdapter.this));
                // onAdLoaded is the last step, so by the time the AdListener hears of the load,
                // the ad field, extra params and interaction listener are all in place.
                if(getAdSlotState(KsInterstitialAdapter.this) != null) getAdSlotSetting(KsInterstitialAdapter.this).onAdLoaded();
                long methodBridgeEnd = System.currentTimeMillis();
                if (methodBridgeEnd- methodBridgeStartNs >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStartNs) + "");
            }

            // SDK-side failure: logged at error level, then notifyLoadFailed, then reportError
            // with the code and message joined by a separator, e.g. code 40003 with message m
            // gives a string starting with 40003 and ending with m.
            @Override
            public void onError(int code, String msg) {
                long methodBridgeStart = System.currentTimeMillis();
                AdLogger.logError(getPositionTag(KsInterstitialAdapter.this), logTag + StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                handleLoadError(KsInterstitialAdapter.this);
                reportRequestFailure(KsInterstitialAdapter.this, code + StringDecoder.decode("") + msg);
                long methodBridgeEnd = System.currentTimeMillis();
                if (methodBridgeEnd- methodBridgeStart >1725343975214L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
            }

            // Reports how many ads the request returned; the count is only logged, and the ad
            // itself arrives through onInterstitialAdLoad.
            @Override
            public void onRequestResult(int adNumber) {
                long methodBridgeStart = System.currentTimeMillis();
                AdLogger.logInfo(getPositionSource(KsInterstitialAdapter.this), logTag + StringDecoder.decode("") + adNumber);
                long methodBridgeEnd = System.currentTimeMillis();
                if (methodBridgeEnd- methodBridgeStart >1725343975214L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
            }
        });
        long methodBridgeEndOuter = System.currentTimeMillis();
        if (methodBridgeEndOuter- methodBridgeStartOuter >1725343975215L) System.out.println((methodBridgeEndOuter- methodBridgeStartOuter) + "");
    }

    /**
     * 广告是否准备好了
     */
    @Override
    public boolean isReady() {
        long methodBridgeStart = System.currentTimeMillis();
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        // Returns true whether or not an ad has been loaded; showAd does its own null check on the
        // ad and the activity.
        return true;
    }

    /**
     * 获取广告的渠道类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        long methodBridgeStart = System.currentTimeMillis();
        // Interstitials are reported to the mediation layer as AdSourceType.INTERACTION.
        AdSourceType type = AdSourceType.INTERACTION;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return type;
    }

    /**
     * Shows the stored ad in the given activity, applying the inherited muteMode to the video
     * config; returns quietly when no ad has been loaded or the activity is null.
     */
    @Override
    public void showAd(Activity activity) {
        long methodBridgeStart = System.currentTimeMillis();
        if (ksInterstitialAd == null || activity == null) {
            long methodBridgeEnd = System.currentTimeMillis();
            if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
            return;
        }
        AdLogger.logDebug(slotId, StringDecoder.decode("") + adTag);
        // A default play config is built first, and sound is only overridden below when muteMode
        // asks for it.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
        // Re-attaches the listener from the last successful load so show, click, dismiss and skip
        // events reach the AdListener during this display.
        ksInterstitialAd.setAdInteractionListener(interactionListener);
        int videoSoundMode = this.muteMode;
        // muteMode 0 leaves the SDK default sound setting untouched; 1 gives
        // setVideoSoundEnable(false) and muted playback; any other nonzero value, e.g. 2, gives
        // setVideoSoundEnable(true).
        if (videoSoundMode != 0) {
            videoPlayConfig.setVideoSoundEnable(videoSoundMode != 1);
        }
        // Display is delegated to the SDK; results come back through the listener attached above,
        // not through a return value.
        ksInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
    }

    /**
     * Returns the first AdInfo of the ad's internal AdTemplate, or null when the template is null
     * or has no entries; it must follow a successful load, since a null ad makes getClass throw
     * NullPointerException.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long methodBridgeStart = System.currentTimeMillis();
        // 通过反射读取广告内部的 AdTemplate
        Field field = ksInterstitialAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // setAccessible(true) lets field.get read the field even if it is private.
        field.setAccessible(true);
        // The cast throws ClassCastException if the field holds something other than an
        // AdTemplate.
        AdTemplate adTemplate = (AdTemplate) field.get(ksInterstitialAd);
        // An empty adInfoList yields null instead of an IndexOutOfBoundsException; only index 0 is
        // ever read.
        AdInfo adInfo = adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return adInfo;
    }

    /**
     * Like the other getPosition accessors below, this returns the adapter's slotId unchanged; the
     * many names are used interchangeably as the log tag in the callbacks above.
     */
    public static String getPositionKey(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    public static String getPositionCode(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    /**
     * Writes the loaded ad into the adapter and returns the same reference, so the call can be
     * used as an expression.
     */
    public static KsInterstitialAd setKsAd(KsInterstitialAdapter adapter, KsInterstitialAd ksInterstitialAd) {
        long methodBridgeStart = System.currentTimeMillis();
        adapter.ksInterstitialAd = ksInterstitialAd;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return ksInterstitialAd;
    }

    public static String getPositionValue(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    public static String getPositionSource(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    /**
     * Like the other getAdSlot accessors below, this returns the adapter's adListener, which the
     * callbacks both null-check and invoke through these getters.
     */
    public static AdListener getAdSlotHolder(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    public static String getPositionName(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    public static AdListener getAdSlotInfo(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    public static AdListener getAdSlotState(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    public static AdListener getAdSlot(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    public static AdListener getAdSlotOption(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    public static AdListener getAdSlotRef(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    public static AdListener getAdSlotConfig(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    public static AdListener getAdSlotParam(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    public static AdListener getAdSlotSetting(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    public static String getPositionId(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    public static AdListener getAdSlotData(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    /**
     * Same as reportLoadFailure: passes the message to the inherited reportError; used on the
     * onError path with the code and message text.
     */
    public static void reportRequestFailure(KsInterstitialAdapter adapter, String value) {
        long methodBridgeStart = System.currentTimeMillis();
        adapter.reportError(value);
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
    }

    public static String getPositionTitle(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    /**
     * Stores the listener and returns it; the load callback writes through this before reading it
     * back with getInteractionListener.
     */
    public static KsInterstitialAd.AdInteractionListener setInteractionListener(KsInterstitialAdapter adapter, KsInterstitialAd.AdInteractionListener interactionListener) {
        long methodBridgeStart = System.currentTimeMillis();
        adapter.interactionListener = interactionListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return interactionListener;
    }

    /**
     * Used when the load returns no ads; calls the inherited notifyLoadFailed, just as
     * handleLoadError does for SDK errors.
     */
    public static void handleEmptyLoad(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        adapter.notifyLoadFailed();
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
    }

    public static String getPositionType(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    public static String getPositionTag(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    /**
     * Passes the message to the inherited reportError; used on the empty-result path, after
     * handleEmptyLoad.
     */
    public static void reportLoadFailure(KsInterstitialAdapter adapter, String value) {
        long methodBridgeStart = System.currentTimeMillis();
        adapter.reportError(value);
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
    }

    public static String getPositionRef(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    /**
     * Returns the current ad field, which is null before the first successful load.
     */
    public static KsInterstitialAd getKsAd(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        KsInterstitialAd ad = adapter.ksInterstitialAd;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return ad;
    }

    public static String getPositionLabel(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        String value = adapter.slotId;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return value;
    }

    /**
     * Returns whatever listener the last successful load stored, or null if no load has succeeded
     * yet.
     */
    public static KsInterstitialAd.AdInteractionListener getInteractionListener(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        KsInterstitialAd.AdInteractionListener listener = adapter.interactionListener;
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
        return listener;
    }

    /**
     * Called from onError before reportRequestFailure, so the failure notice always precedes the
     * error report.
     */
    public static void handleLoadError(KsInterstitialAdapter adapter) {
        long methodBridgeStart = System.currentTimeMillis();
        adapter.notifyLoadFailed();
        long methodBridgeEnd = System.currentTimeMillis();
        if (methodBridgeEnd- methodBridgeStart >1725343975215L) System.out.println((methodBridgeEnd- methodBridgeStart) + "");
    }

}
