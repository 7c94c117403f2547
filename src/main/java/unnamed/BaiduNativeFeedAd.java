/*
 * Loads a Baidu native feed ad for one position and exposes it to the inherited bidding-loader
 * flow. loadAd sets the app id on the shared BaiduNativeManager and starts the request. Its
 * listener keeps the first returned NativeResponse and wraps it in a VideoAdView or ImageAdView
 * stored in the inherited adObject. It then reports success or failure through adListener,
 * setLastError and notifyLoadFailed. showAd, getBiddingAd and getAdInfo read that stored state, so
 * they only have an ad to work with after onNativeLoad has received a non-empty list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduNativeFeedAd extends BiddingAdLoader {

    /**
     * Holds the first response of the latest successful load. It stays null until then, and
     * getBiddingAd, getAdInfo and the load listener all read it.
     */
    private NativeResponse nativeResponse;

    /**
     * Created once per instance and reused by every loadAd call.
     */
    private BaiduNativeManager nativeManager;

    public BaiduNativeFeedAd(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem config, AdListener listener, AdContainer container, String posId) {
        super(context, adRequest, config, listener, container, posId);
        // Uses the inherited positionId, so the superclass constructor must have set it before
        // this line runs.
        this.nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    public Object getBiddingAd() {
        long startTime = System.currentTimeMillis();
        NativeResponse response = this.nativeResponse;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
        return response;
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        boolean adLoaded = super.isLoaded();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
        return adLoaded;
    }


    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
        return adSourceType;
    }


    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (this.adObject != null) {
            NativeAdData nativeAdData = this.adObject;
            // Only the video wrapper gets the Activity; image ads are used as they are.
            if (nativeAdData instanceof VideoAdView) {
                ((VideoAdView) nativeAdData).bindActivity(activity);
            }
            // Replaces the ad object's callback with one built on adListener; the override of
            // onAdAction adds nothing beyond the base behaviour.
            this.adObject.setCallback(new AdCallback3(this.adListener, null) {
                @Override
                public void onAdAction() {
                    long startTime = System.currentTimeMillis();
                    super.onAdAction();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343975271L) System.out.println(elapsed + "");
                }
            });
        }
        // Set even when adObject is null, so a call after a failed load still counts as shown.
        this.shown = true;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
    }


    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // The request comes from the superclass builder, and the app id is read from the SDK
        // config on each load, before the request is sent.
        RequestParameters adRequestParameter = createRequestBuilder().build();
        this.nativeManager.setAppSid(SdkCore.getSdkConfig().getAppSid());
        this.nativeManager.loadFeedAd(adRequestParameter, new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onLpClosed() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(BaiduNativeFeedAd.this.slotId, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
                    }

                    @Override
                    public void onNativeFail(int code, String message) {
                        long startTime = System.currentTimeMillis();
                        String msg = code + StringDecoder.decode("") + message;
                        AdLogger.error(BaiduNativeFeedAd.this.slotId, StringDecoder.decode("") + msg);
                        BaiduNativeFeedAd.this.setLastError(msg);
                        BaiduNativeFeedAd.this.notifyLoadFailed();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(BaiduNativeFeedAd.this.slotId, StringDecoder.decode(""));
                        // A null or empty list counts as a failure, and nativeResponse and
                        // adObject keep whatever values they held before.
                        if (list == null || list.size() == 0) {
                            BaiduNativeFeedAd.this.setLastError(StringDecoder.decode(""));
                            BaiduNativeFeedAd.this.notifyLoadFailed();
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1725343975271L) System.out.println(elapsed + "");
                            return;
                        }
                        // Only the first response is used; any further entries in the list are
                        // ignored.
                        BaiduNativeFeedAd.this.nativeResponse = list.get(0);
                        // The eCPM is set only in bidding mode, parsed from the response's ECPM
                        // level.
                        if (BaiduNativeFeedAd.this.isBidding()) {
                            BaiduNativeFeedAd baiduNativeFeedAdAd = BaiduNativeFeedAd.this;
                            baiduNativeFeedAdAd.setEcpm(baiduNativeFeedAdAd.parseEcpm(BaiduNativeFeedAd.this.nativeResponse.getECPMLevel()));
                        }
                        // Style type 37 takes the video path: the response is wrapped in
                        // VideoAdView and its video material is preloaded through the
                        // XAdNativeResponse cast. Every other style is wrapped as ImageAdView.
                        if (BaiduNativeFeedAd.this.nativeResponse.getStyleType() == 37) {
                            AdLogger.info(BaiduNativeFeedAd.this.slotId, StringDecoder.decode(""));
                            BaiduNativeFeedAd.this.adObject = new VideoAdView(BaiduNativeFeedAd.this.context, BaiduNativeFeedAd.this.nativeResponse, BaiduNativeFeedAd.this.adListener);
                            ((XAdNativeResponse) BaiduNativeFeedAd.this.nativeResponse).preloadVideoMaterial();
                        } else {
                            AdLogger.info(BaiduNativeFeedAd.this.slotId, StringDecoder.decode(""));
                            BaiduNativeFeedAd.this.adObject = new ImageAdView(BaiduNativeFeedAd.this.nativeResponse, BaiduNativeFeedAd.this.adListener);
                        }
                        // The listener is optional, so a missing one skips the loaded notification
                        // without affecting the stored ad.
                        if (BaiduNativeFeedAd.this.adListener != null) {
                            BaiduNativeFeedAd.this.adListener.onAdLoaded();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed <= 1725343975271L) {
                            return;
                        }
                        System.out.println(elapsed + "");
                    }

                    @Override
                    public void onNoAd(int code, String message) {
                        long startTime = System.currentTimeMillis();
                        String msg = code + StringDecoder.decode("") + message;
                        AdLogger.error(BaiduNativeFeedAd.this.slotId, StringDecoder.decode("") + msg);
                        BaiduNativeFeedAd.this.setLastError(msg);
                        BaiduNativeFeedAd.this.notifyLoadFailed();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(BaiduNativeFeedAd.this.slotId, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.info(BaiduNativeFeedAd.this.slotId, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
                    }
                }

        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
    }


    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object object = ReflectUtils.reflect(this.nativeResponse).field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343975271L) System.out.println(elapsed + "");
        return object;
    }
}
