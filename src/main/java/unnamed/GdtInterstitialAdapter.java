/*
 * Wraps a UnifiedInterstitialAD from the com.qq.e SDK as a RewardVideoAdapter, so the ad core can
 * load, bid on, show and destroy interstitial ads. loadAd builds the SDK object with an anonymous
 * listener and picks the bidding constructor when a bid token is present. It then applies the mute
 * option and starts loading. The listener's onADReceive records the eCPM price, reports extras,
 * marks the adapter loaded and notifies adListener. onNoAD reports a bid result, releases and
 * reports the error. The interstitialAd field is shared by every method and stays null until
 * loadAd creates it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtInterstitialAdapter extends RewardVideoAdapter {

    /**
     * Assigned only in loadAd; every other method that touches it checks for null first, so calls
     * made before a successful loadAd are skipped.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter( Context context, AdRequest3 request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdContainer container, String source) {
        super(context, request, item, listener, container, source);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Ad info is the bid-response JSON built from the current interstitialAd.
        return this.toAdJson();
    }

    public JSONObject toAdJson() throws Throwable {
        return parseBidResponse(this.interstitialAd);
    }


    public boolean isSupported() {
        // This adapter reports itself as supported unconditionally.
        return true;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK object is destroyed if one was created.
        super.destroy();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }

    }

    @Override
    public void onBidNotify(String winReason, int totalCount) {
        // Acts only when an ad was created: logs the bid info, slot and arguments, then passes
        // totalCount, the fixed value 1 and winReason to the SDK loss notification.
        if (this.interstitialAd != null) {
            AdLogger.logDebug(this.logTag, StringDecoder.decode("") + this.getBidInfo().describe() + StringDecoder.decode("") + this.slotId + StringDecoder.decode("") + winReason + StringDecoder.decode("") + totalCount);
            this.interstitialAd.sendLossNotification(totalCount, 1, winReason);
        }
    }

    @Override
    public void onBidReady() {
        LiteAbstractAD ad = this.interstitialAd;
        if (ad != null) {
            // The rounded price priceRound is reported to the SDK as the winning price.
            ad.sendWinNotification(this.priceRound);
        }
    }

    /**
     * A muteMode of 0 leaves the SDK default video option untouched, and 1 mutes both autoplay and
     * the detail page. Any other nonzero value unmutes both; for example, muteMode 2 gives mute
     * false.
     */
    private void applyVideoOption() {
        if (this.interstitialAd != null && this.muteMode != 0) {
            boolean mute = this.muteMode == 1;
            VideoOption options = (new VideoOption.Builder()).setAutoPlayMuted(mute).setDetailPageMuted(mute).build();
            this.interstitialAd.setVideoOption(options);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (this.interstitialAd != null) {
            // The video option is applied again right before showing, so it reflects muteMode at
            // show time rather than at load time.
            this.applyVideoOption();
            this.interstitialAd.show(activity);
        }
    }

    @Override
    public void loadAd() {
        // Without an activity the SDK object cannot be built, so the request is released and
        // reported as an error. The toast appears only when the SDK config is enabled.
        if (this.getActivity() == null) {
            String message = StringDecoder.decode("");
            AdLogger.logInfo(this.logTag, message);
            this.release();
            this.reportError(message);
            if (SdkCore.getSdkConfig().isEnabled()) {
                Toast.makeText(this.context, StringDecoder.decode("") + this.slotId + " " + message, Toast.LENGTH_SHORT).show();
            }

        } else {
            // onADReceive and onNoAD decide the load outcome. Click, close and exposure are
            // forwarded to adListener when it is set, and the remaining callbacks do nothing.
            UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
                @Override
                public void onADClicked() {
                    AdLogger.logInfo(GdtInterstitialAdapter.this.logTag, StringDecoder.decode(""));
                    if (GdtInterstitialAdapter.this.adListener != null) {
                        GdtInterstitialAdapter.this.adListener.onAdClicked();
                    }
                }

                @Override
                public void onADClosed() {
                    AdLogger.logInfo(null, StringDecoder.decode(""));
                    if (GdtInterstitialAdapter.this.adListener != null) {
                        GdtInterstitialAdapter.this.adListener.onAdClosed();
                    }
                }

                @Override
                public void onADExposure() {
                    AdLogger.logInfo(GdtInterstitialAdapter.this.logTag, StringDecoder.decode(""));
                    if (GdtInterstitialAdapter.this.adListener != null) {
                        GdtInterstitialAdapter.this.adListener.onAdExposure();
                    }
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADReceive() {
                    AdLogger.logInfo(GdtInterstitialAdapter.this.logTag, StringDecoder.decode(""));
                    // Price and price level are read from the loaded SDK object before loaded is
                    // set and onAdLoaded fires, so listeners already see the bid price.
                    GdtInterstitialAdapter.this.setBidPrice(GdtInterstitialAdapter.this.interstitialAd.getECPM(), GdtInterstitialAdapter.this.interstitialAd.getECPMLevel());
                    GdtInterstitialAdapter.this.reportExtras(GdtInterstitialAdapter.this.interstitialAd.getExtraInfo());
                    GdtInterstitialAdapter.this.loaded = true;
                    if (GdtInterstitialAdapter.this.adListener != null) {
                        GdtInterstitialAdapter.this.adListener.onAdLoaded();
                    }

                }

                @Override
                public void onNoAD(AdError error) {
                    AdLogger.logInfo(GdtInterstitialAdapter.this.logTag, StringDecoder.decode("") + error.getErrorMsg());
                    // A bid result with an empty string, 0 and 3 is reported before releasing, so
                    // the failure is recorded even though no ad arrived.
                    GdtInterstitialAdapter.this.reportBidResult("", 0, 3);
                    GdtInterstitialAdapter.this.release();
                    // The reported error joins the SDK error code and message.
                    GdtInterstitialAdapter.this.reportError(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                }

                @Override
                public void onRenderFail() {
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onVideoCached() {
                }
            };
            Activity activity = this.getActivity();
            // An empty or null bidToken builds a plain request; otherwise the token goes to the
            // bidding constructor with a null fourth argument.
            if (TextUtils.isEmpty(this.bidToken)) {
                this.interstitialAd = new UnifiedInterstitialAD(activity, this.slotId, listener);
            } else {
                this.interstitialAd = new UnifiedInterstitialAD(activity, this.slotId, listener, null, this.bidToken);
            }

            // The video option is set before loadAD, so the loaded ad starts with it.
            this.applyVideoOption();
            this.interstitialAd.loadAD();
        }
    }
}
