/*
 * Wraps the ad SDK's unified interstitial ad in the RewardVideoAdapter contract. loadAd needs an
 * activity: without one it logs, releases, reports an error and stops; otherwise it builds a
 * listener, creates the SDK ad with or without extraInfo, applies mute options and starts a
 * full-screen load. The listener turns SDK events into inherited bookkeeping (bid price, extras,
 * loaded flag, errors) and adListener callbacks. After loading, showAd displays the ad, onBidReady
 * and onBidNotify send win or loss notices, and destroy frees both the parent's state and the SDK
 * ad; each of these skips the SDK ad while it is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * interstitial ads
 */
public class InterstitialAd extends RewardVideoAdapter {

    /**
     * Created by loadAd only once an activity is available; stays null before that or when the
     * activity check fails, which is why showAd, onBidReady, onBidNotify and destroy test it
     * first.
     */
    private UnifiedInterstitialAD interstitialAD;

    /**
     * Passes every argument straight to RewardVideoAdapter; no SDK object is created until loadAd
     * runs.
     */
    public InterstitialAd(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adContainer, String logTag) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, logTag);
    }

    /**
     * Answers true in every case; it does not read the loaded flag that onADReceive sets.
     */
    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1725343983852L) {
            System.out.println(l + "");
        }
        return true;
    }

    /**
     * Shows the loaded ad full screen on the given activity; if loadAd never created the SDK ad
     * the call does nothing.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (interstitialAD != null) {
            interstitialAD.showFullScreenAD(activity);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1725343983852L) {
            System.out.println(l + "");
        }
    }

    /**
     * The outcome arrives through the listener callbacks, onADReceive on success and onNoAD on
     * failure, rather than through a return value.
     */
    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The SDK ad is built from an activity, so without one the load fails at once: the adapter
        // releases its state and reports the reason before returning, and no listener or SDK ad is
        // created.
        if (getActivity() == null) {
            String reason = StringDecoder.decode("");
            AdLogger.logInfo(logTag, reason);
            // release runs before reportError, so the adapter's state is already cleared when the
            // error is reported.
            release();
            reportError(reason);
            // The toast with slot id and reason appears only when the SDK config is enabled;
            // logging and error reporting happen either way.
            if (SdkCore.getSdkConfig().isEnabled()) {
                Toast.makeText(context, StringDecoder.decode("") + slotId + " " + reason, Toast.LENGTH_SHORT).show();
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1725343983852L) {
                System.out.println(l + "");
            }
            return;
        }
        // Callbacks in this listener read the interstitialAD field, which is assigned just below
        // before loadFullScreenAD is called.
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            // Success path: stores eCPM and eCPM level as the bid price, reports the SDK's extra
            // info, sets loaded, tells adListener, and only then attaches the media listener for
            // video events.
            @Override
            public void onADReceive() {
                long currentTimeMillis1 = System.currentTimeMillis();
                AdLogger.logInfo(null, StringDecoder.decode(""));
                setBidPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                reportExtras(interstitialAD.getExtraInfo());
                // loaded is set before adListener.onAdLoaded, so a listener reacting to the load
                // already sees the flag as true.
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // Video events mostly just log; onVideoComplete is the only one forwarded to
                // adListener, as onVideoFinish.
                interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1725343983851L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1725343983851L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logInfo(null, StringDecoder.decode("") + duration);
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1725343983851L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1725343983851L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1725343983851L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1725343983851L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Error message and code are appended only when adError is non-null; a
                        // null error logs the prefix alone.
                        AdLogger.logInfo(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1725343983851L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1725343983851L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1725343983851L) {
                            System.out.println(l + "");
                        }
                    }
                });
                long l1 = System.currentTimeMillis() - currentTimeMillis1;
                if (l1 > 1725343983852L) {
                    System.out.println(l1 + "");
                }
            }

            @Override
            public void onVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(null, StringDecoder.decode(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1725343983852L) {
                    System.out.println(l + "");
                }
            }

            // Failure path: reports a bid result with empty type, price 0 and status 3, logs the
            // message, releases the adapter and reports code plus message as the error; adListener
            // is not called here.
            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                reportBidResult("", 0, 3);
                AdLogger.logInfo(null, StringDecoder.decode("") + adError.getErrorMsg());
                release();
                reportError(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1725343983852L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onADOpened() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(null, StringDecoder.decode(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1725343983852L) {
                    System.out.println(l + "");
                }
            }

            // Exposure is forwarded to adListener.onAdExposure, while opening, caching, leaving
            // the app and render results are only logged or ignored and never reach adListener.
            @Override
            public void onADExposure() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdExposure();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1725343983852L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onADClicked() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1725343983852L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                long currentTimeMillis = System.currentTimeMillis();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1725343983852L) {
                    System.out.println(l + "");
                }
            }

            // Closing fires two adListener calls in a fixed order, onAdFinish before onAdClosed,
            // so listeners see the finish before the close.
            @Override
            public void onADClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdFinish();
                    adListener.onAdClosed();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1725343983852L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1725343983852L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onRenderFail() {
                long currentTimeMillis = System.currentTimeMillis();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1725343983852L) {
                    System.out.println(l + "");
                }
            }
        };
        Activity activity = getActivity();
        // TextUtils.isEmpty treats null and an empty string alike, so either one selects the
        // three-argument constructor; otherwise extraInfo goes to the five-argument form with null
        // in the fourth slot.
        if (TextUtils.isEmpty(extraInfo)) {
            interstitialAD = new UnifiedInterstitialAD(activity, slotId, interstitialADListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, slotId, interstitialADListener, null, extraInfo);
        }
        // Must follow construction, because applyVideoOption does nothing while interstitialAD is
        // null, and must precede loadFullScreenAD so the mute settings are in place before loading
        // begins.
        applyVideoOption();
        interstitialAD.loadFullScreenAD();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1725343983852L) {
            System.out.println(l + "");
        }
    }

    /**
     * 设置视频配置
     */
    private void applyVideoOption() {
        long currentTimeMillis = System.currentTimeMillis();
        // 0 keeps the SDK defaults, 1 mutes, any other value plays with sound
        if (interstitialAD != null && muteMode != 0) {
            boolean isMuted = muteMode == 1;
            // Auto-play and the detail page share one flag: muteMode 1 mutes both, and muteMode 2
            // leaves both with sound.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(isMuted)
                    .setDetailPageMuted(isMuted)
                    .build();
            interstitialAD.setVideoOption(videoOption);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1725343983852L) {
            System.out.println(l + "");
        }
    }

    /**
     * Reports a win to the SDK with the inherited bidPrice; nothing is sent if the SDK ad was
     * never created.
     */
    @Override
    public void onBidReady() {
        long currentTimeMillis = System.currentTimeMillis();
        if (interstitialAD != null) {
            interstitialAD.sendWinNotification(bidPrice);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1725343983852L) {
            System.out.println(l + "");
        }
    }

    /**
     * Reports a loss: logs the bid info, slot id, type and price, then passes price, a fixed
     * reason code 1 and type to the SDK; skipped while the SDK ad is null.
     */
    @Override
    public void onBidNotify(String type, int price) {
        long currentTimeMillis = System.currentTimeMillis();
        if (interstitialAD != null) {
            AdLogger.logDebug(logTag, StringDecoder.decode("") + getBidInfo().describe() + StringDecoder.decode("") + slotId + StringDecoder.decode("") + type + StringDecoder.decode("") + price);
            interstitialAD.sendLossNotification(price, 1, type);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1725343983852L) {
            System.out.println(l + "");
        }
    }

    /**
     * Parent cleanup runs first, then the SDK ad is destroyed if it was created; the field keeps
     * its reference afterwards.
     */
    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1725343983852L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns the same JSON that createReportJson builds; any Throwable from parsing propagates to
     * the caller.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = createReportJson();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1725343983852L) {
            System.out.println(l + "");
        }
        return object;
    }

    /**
     * Builds the report by handing the current SDK ad, which is null before loadAd creates it, to
     * the inherited parseBidResponse.
     */
    public JSONObject createReportJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = parseBidResponse(interstitialAD);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1725343983852L) {
            System.out.println(l + "");
        }
        return object;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1725343983852L) {
            System.out.println(l + "");
        }
        return type;
    }
}
