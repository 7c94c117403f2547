/*
 * Loads and shows a full-screen video ad through KsAdSDK for the bidding base class. loadAd defers
 * the request until the SDK is ready. The load callback then either keeps the first returned ad,
 * copies its media extra info into extra params and signals onAdLoaded, or releases and reports an
 * error. showAd attaches an interaction listener that logs each playback event and forwards it to
 * the inherited adListener, then starts playback in the given activity. The static helpers only
 * read adListener or slotId, or call release or reportError, and the anonymous callbacks reach the
 * instance through them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends BaseBiddingAd {
    /**
     * Holds the ad from the last successful load. Only setFullScreenAd assigns it, and showAd and
     * getAdInfo read it, so showAd does nothing until a load has succeeded.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener adInteractionListener;

    /**
     * Passes every argument unchanged to the base class, which supplies the adListener, slotId and
     * positionId fields the rest of this class reads.
     */
    public KsFullScreenVideoAdapter(Context context, AdRequest3 adRequest3, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adContainer, String str) {
        super(context, adRequest3, positionConfigItem, adListener, adContainer, str);
    }

    /**
     * Returns the instance's adListener, which may be null. Every getAdListener helper reads this
     * same field, so a null check made through one helper and the call made through another see
     * the same listener.
     */
    public static AdListener getAdListener(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Calls the base class's release; the load error callback runs it before reportLoadError, so
     * the release happens ahead of the error report.
     */
    public static void releaseAd(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFullScreenVideoAdapter.release();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Reads adListener; onPageDismiss calls onPageDismissed on the result.
     */
    public static AdListener getAdListenerForClose(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Returns slotId, the tag that AdLogger calls use for this ad. getPosId, getSlotTag and every
     * getSlotId helper return the same field.
     */
    public static String getSlotId(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenVideoAdapter.slotId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns slotId, not positionId; onSkippedVideo logs under it.
     */
    public static String getPosId(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenVideoAdapter.slotId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns slotId; onVideoPlayEnd logs under it.
     */
    public static String getSlotTag(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenVideoAdapter.slotId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Reads adListener for the null check in onSkippedVideo.
     */
    public static AdListener getAdListenerForSkip(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Reads adListener for the null check in onVideoPlayStart.
     */
    public static AdListener getAdListenerForPlay(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Reads adListener; the load callback calls onAdLoaded on it after storing the ad.
     */
    public static AdListener getAdListenerForStart(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Returns slotId as the log tag for onAdClicked.
     */
    public static String getSlotIdForClick(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenVideoAdapter.slotId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Reads adListener; onVideoPlayStart calls onAdShow on the result.
     */
    public static AdListener getAdListenerForClick(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Returns slotId as the log tag for video play errors.
     */
    public static String getSlotIdForError(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenVideoAdapter.slotId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Reads adListener; onSkippedVideo forwards the skip to it.
     */
    public static AdListener getAdListenerForEnd(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Returns slotId as the log tag for onVideoPlayStart.
     */
    public static String getSlotIdForStart(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenVideoAdapter.slotId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Calls release, as releaseAd does; the load callback uses it when the SDK returns no usable
     * ad, just before notifyError.
     */
    public static void resetAd(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFullScreenVideoAdapter.release();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns slotId as the log tag for the load listener's onError.
     */
    public static String getSlotIdForPageDismiss(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenVideoAdapter.slotId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Reads adListener; onVideoPlayEnd forwards the end of playback to it.
     */
    public static AdListener getAdListenerForPageDismiss(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Passes the given text to reportError; onError builds it from the error code and message
     * after releasing.
     */
    public static void reportLoadError(KsFullScreenVideoAdapter ksFullScreenVideoAdapter, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFullScreenVideoAdapter.reportError(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Reads adListener for the null check in onAdClicked.
     */
    public static AdListener getAdListenerForDismiss(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Reads adListener for the null check in onVideoPlayEnd.
     */
    public static AdListener getAdListenerForSkipVideo(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Returns slotId as the log tag for onPageDismiss.
     */
    public static String getSlotIdForSkipVideo(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenVideoAdapter.slotId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Issues one SDK request built from createSceneBuilder. The result arrives later in the
     * listener below, so this method returns before any ad or error is known.
     */
    private void loadFullScreenVideoAd() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            // On failure it logs the code and message, releases, then reports the code and message
            // joined into one string. onAdLoaded is not called, and fullScreenAd keeps whatever it
            // held before.
            @Override
            public void onError(int i, String str) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logLoad(KsFullScreenVideoAdapter.getSlotIdForPageDismiss(KsFullScreenVideoAdapter.this), StringDecoder.decode("") + i + StringDecoder.decode("") + str);
                KsFullScreenVideoAdapter.releaseAd(KsFullScreenVideoAdapter.this);
                KsFullScreenVideoAdapter.reportLoadError(KsFullScreenVideoAdapter.this, i + StringDecoder.decode("") + str);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1725343975209L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Only the first ad in the list is used. A null list, an empty list or a null first
            // element all count as no fill.
            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logLoad(KsFullScreenVideoAdapter.getSlotId(KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                // Example: a list of two ads stores the first and ignores the second, while a null
                // list leads to resetAd followed by notifyError.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    KsFullScreenVideoAdapter.resetAd(KsFullScreenVideoAdapter.this);
                    KsFullScreenVideoAdapter.notifyError(KsFullScreenVideoAdapter.this, StringDecoder.decode(""));
                } else {
                    // The store must come before the next line, which reads the ad back through
                    // getFullScreenAd to pass getMediaExtraInfo to setExtraParams. In the other
                    // order it would read the previous ad, or null.
                    KsFullScreenVideoAdapter.setFullScreenAd(KsFullScreenVideoAdapter.this, list.get(0));
                    KsFullScreenVideoAdapter ksFullScreenVideoAdapter = KsFullScreenVideoAdapter.this;
                    ksFullScreenVideoAdapter.setExtraParams(KsFullScreenVideoAdapter.getFullScreenAd(ksFullScreenVideoAdapter).getMediaExtraInfo());
                    // onAdLoaded fires only when a listener is set; without one the ad is still
                    // stored and showAd can still play it.
                    if (KsFullScreenVideoAdapter.getAdListener(KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListenerForStart(KsFullScreenVideoAdapter.this).onAdLoaded();
                    }
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1725343975209L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1725343975209L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Reads adListener; onPageDismiss calls onAdClosed on the result.
     */
    public static AdListener getAdListenerForVideo(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Returns fullScreenAd, which is null until the first successful load.
     */
    public static KsFullScreenVideoAd getFullScreenAd(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        KsFullScreenVideoAd ksFullScreenVideoAd = ksFullScreenVideoAdapter.fullScreenAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return ksFullScreenVideoAd;
    }

    /**
     * Reads adListener for the null check in onPageDismiss.
     */
    public static AdListener getAdListenerForAdClose(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Passes the message to reportError, as reportLoadError does; the load callback uses it when
     * the returned list holds no usable ad.
     */
    public static void notifyError(KsFullScreenVideoAdapter ksFullScreenVideoAdapter, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFullScreenVideoAdapter.reportError(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Reads adListener; onAdClicked forwards the click to it.
     */
    public static AdListener getAdListenerForAdClick(KsFullScreenVideoAdapter ksFullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenVideoAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adListener;
    }

    /**
     * Stores the ad, replacing any earlier one, and returns the same reference.
     */
    public static KsFullScreenVideoAd setFullScreenAd(KsFullScreenVideoAdapter ksFullScreenVideoAdapter, KsFullScreenVideoAd ksFullScreenVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFullScreenVideoAdapter.fullScreenAd = ksFullScreenVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return ksFullScreenVideoAd;
    }

    // Reads the SDK's internal AdInfo from the loaded ad via reflection
    @Override
    public Object getAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // The field name comes from StringDecoder. A null fullScreenAd throws NullPointerException
        // here, and an absent field throws NoSuchFieldException; both reach the caller through the
        // throws clause.
        Field declaredField = this.fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // setAccessible lets the following get read the field whatever its declared access.
        declaredField.setAccessible(true);
        // The cast throws ClassCastException if the field holds anything other than an AdInfo.
        AdInfo adInfo = (AdInfo) declaredField.get(this.fullScreenAd);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adInfo;
    }

    /**
     * Reports ready unconditionally, even before a load or after a failed one; showAd's own checks
     * decide whether anything plays.
     */
    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    /**
     * Returns true whatever the state of the ad.
     */
    public boolean isAutoPlayEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    /**
     * Plays only when an ad is loaded, isAdEnable returns true and the activity is non-null.
     * Otherwise it returns without showing anything or calling the listener.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.fullScreenAd != null && this.fullScreenAd.isAdEnable() && activity != null) {
            // showLandscape(false) requests portrait playback.
            KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // The show log is tagged with slotId and its message ends with positionId.
            AdLogger.logShow(this.slotId, StringDecoder.decode("") + this.positionId);
            // The listener is attached before showFullScreenVideoAd so that events raised once
            // playback starts reach it. Each handler logs first, then forwards to adListener only
            // if one is set.
            this.fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                // Dismissal reaches the listener as onPageDismissed and then onAdClosed, in that
                // order.
                @Override
                public void onPageDismiss() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logEvent(KsFullScreenVideoAdapter.getSlotIdForSkipVideo(KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoAdapter.getAdListenerForAdClose(KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListenerForClose(KsFullScreenVideoAdapter.this).onPageDismissed();
                        KsFullScreenVideoAdapter.getAdListenerForVideo(KsFullScreenVideoAdapter.this).onAdClosed();
                    }
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1725343975209L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }

                // Play errors are only logged with both codes; the listener is not told.
                @Override
                public void onVideoPlayError(int i, int i2) {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logEvent(KsFullScreenVideoAdapter.getSlotIdForError(KsFullScreenVideoAdapter.this), StringDecoder.decode("") + i + StringDecoder.decode("") + i2);
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1725343975209L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }

                // The end of playback is forwarded as onVideoPlayEnd after logging.
                @Override
                public void onVideoPlayEnd() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logEvent(KsFullScreenVideoAdapter.getSlotTag(KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoAdapter.getAdListenerForSkipVideo(KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListenerForPageDismiss(KsFullScreenVideoAdapter.this).onVideoPlayEnd();
                    }
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1725343975209L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }

                // A skip is logged under slotId and forwarded as onSkippedVideo.
                @Override
                public void onSkippedVideo() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logEvent(KsFullScreenVideoAdapter.getPosId(KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoAdapter.getAdListenerForSkip(KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListenerForEnd(KsFullScreenVideoAdapter.this).onSkippedVideo();
                    }
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1725343975209L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }

                // A click is logged and forwarded as onAdClicked.
                @Override
                public void onAdClicked() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logEvent(KsFullScreenVideoAdapter.getSlotIdForClick(KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoAdapter.getAdListenerForDismiss(KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListenerForAdClick(KsFullScreenVideoAdapter.this).onAdClicked();
                    }
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1725343975209L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }

                // The start of video playback is reported to the listener as onAdShow, so the
                // impression is counted when the video starts.
                @Override
                public void onVideoPlayStart() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logEvent(KsFullScreenVideoAdapter.getSlotIdForStart(KsFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenVideoAdapter.getAdListenerForPlay(KsFullScreenVideoAdapter.this) != null) {
                        KsFullScreenVideoAdapter.getAdListenerForClick(KsFullScreenVideoAdapter.this).onAdShow();
                    }
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1725343975209L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }
            });
            this.fullScreenAd.showFullScreenVideoAd(activity, build);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Defers loadFullScreenVideoAd through runWhenSdkReady, so no request is made until the base
     * class runs the task. Callers must wait for adListener callbacks rather than expect a result
     * when this returns.
     */
    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        runWhenSdkReady(() -> loadFullScreenVideoAd());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343975210L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
