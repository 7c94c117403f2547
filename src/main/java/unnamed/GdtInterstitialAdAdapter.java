/*
 * Adapts an SDK unified interstitial ad to the reward video adapter contract and takes part in
 * bidding. loadAd needs a live activity. It builds the SDK callback, creates the ad (with the bid
 * token when one is set), applies muted video options and starts a full-screen load. On receipt,
 * the eCPM and extras are recorded and the listener is told the ad loaded. Exposure, click, close
 * and video completion are forwarded the same way.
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

import org.json.JSONObject;

public class GdtInterstitialAdAdapter extends RewardVideoAdapter {

    /**
     * Stays null until loadAd creates it, so the notify, show, destroy and video option methods
     * check it first.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdAdapter(Context context, AdRequest3 adRequest3, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdContainer container, String posId) {
        super(context, adRequest3, positionConfigItem, listener, container, posId);
    }

    /**
     * 视频广告相关参数配置
     */
    private void applyVideoOption() {
        // Autoplay starts muted and the detail page stays muted. Nothing is applied while the ad
        // object does not exist yet.
        VideoOption videoOption;
        if (interstitialAd != null) {
            videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(true) //是否启用详情页静音
                    .build();
            interstitialAd.setVideoOption(videoOption);
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Bid info is the JSON that parseBidResponse builds from the ad object.
        return getBidJson();
    }

    @Override
    public boolean isBidding() {
        // Fixed to true, so this adapter always counts as a bidding source.
        return true;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if it was ever created.
        super.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    public boolean isReady() {
        // Returns true whether or not a load has finished.
        return true;
    }

    @Override
    public void onBidNotify(String winId, int price) {
        // The loss notice passes the winning price, a reason value of 1 and the winner id to the
        // SDK.
        if (interstitialAd != null) {
            AdLogger.logDebug(logTag, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + slotId + StringDecoder.decode("") + winId + StringDecoder.decode("") + price);
            interstitialAd.sendLossNotification(price, 1, winId);
        }
    }

    @Override
    public void onBidReady() {
        if (interstitialAd != null) {
            // Video options are reapplied before the win is reported with this adapter's bidPrice.
            applyVideoOption();
            interstitialAd.sendWinNotification(bidPrice);
        }
    }

    public JSONObject getBidJson() throws Throwable {
        return parseBidResponse(interstitialAd);
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }


    @Override
    public void loadAd() {
        // Without an activity the SDK ad cannot be built, so the load fails at once. The failure
        // is notified and reported, and in debug mode a toast shows the slot id with the error.
        if (getActivity() == null) {
            String errorInfo = StringDecoder.decode("");
            AdLogger.logInfo(logTag, errorInfo);
            notifyLoadFailed();
            reportError(errorInfo);
            if (SdkCore.getSdkConfig().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + slotId + " " + errorInfo, Toast.LENGTH_SHORT).show();
            }
            return;
        }


        //广告ADListener监听回调
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdLogger.logInfo(null, StringDecoder.decode(""));
                // Price, level and extras are stored before the loaded flag and onAdLoaded, so
                // they are in place when the listener runs.
                setBidPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                reportExtras(interstitialAd.getExtraInfo());
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once the ad arrives. Only onVideoComplete
                // reaches adListener, as onVideoFinish; the other callbacks just log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        AdLogger.logInfo(null, StringDecoder.decode("") + l);
                    }

                    @Override
                    public void onVideoStart() {
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // The message and code are appended only when the SDK passes an error
                        // object.
                        String errorInfo = StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : "");
                        AdLogger.logInfo(null, errorInfo);
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLogger.logInfo(null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                AdLogger.logInfo(null, StringDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed fill is reported as a bid result with zero price, then passed on as a
                // load failure carrying the SDK code and message.
                reportBidResult("", 0, 3);
                AdLogger.logInfo(null, StringDecoder.decode("") + adError.getErrorMsg());
                notifyLoadFailed();
                reportError(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            // Render success and failure, and leaving the app, are ignored.
            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onADExposure() {
                AdLogger.logInfo(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.logInfo(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                AdLogger.logInfo(null, StringDecoder.decode(""));
                // Closing signals onAdFinish before onAdClosed.
                if (adListener != null) {
                    adListener.onAdFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                AdLogger.logInfo(null, StringDecoder.decode(""));
            }
        };
        Activity activity = getActivity();
        // With no bid token the plain constructor is used; otherwise the token goes to the SDK so
        // it loads the ad for that bid.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, slotId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, slotId, listener, null, bidToken);
        }
        // Options are set after construction and before loadFullScreenAD, so they apply to this
        // load.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
    }
}
