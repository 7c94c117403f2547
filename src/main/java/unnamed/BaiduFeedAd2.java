/*
 * Loads one native feed ad through the Baidu SDK's BaiduNativeManager and hands it to a
 * bidding-aware base loader. loadAd builds request parameters, sets the width when the container
 * has one, and gets a list of responses back asynchronously; the first one is stored in
 * nativeResponse. Style type 37 is wrapped in a VideoAdView whose video is preloaded, and every
 * other style in an ImageAdView. The chosen view goes into the inherited adObject, which showAd
 * later binds and gives a callback before prepareShow. Static helpers take the instance explicitly
 * so that the anonymous listener can read and write its fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd2 extends BiddingAdLoader {
    /**
     * Created once in the constructor for slotId and reused by every loadAd call.
     */
    private BaiduNativeManager nativeManager;
    /**
     * First response of the most recent non-empty load; null until one arrives, and kept unchanged
     * by empty or failed loads.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(
            Context context,
            AdRequest3 config,
            PositionConfigBean.PositionConfigItem params,
            AdListener listener,
            AdContainer container,
            String slotId) {
        super(context, config, params, listener, container, slotId);
        // Created eagerly so that loadAd needs no setup step; every request from this instance
        // goes to this slotId.
        this.nativeManager = new BaiduNativeManager(context, slotId);
    }

    /**
     * Always reports FEED, whatever style of response was loaded.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long a = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return type;
    }

    @Override
    public void showAd(Activity activity) {
        myShow(activity);
    }

    /**
     * If no load has set adObject, binding and callback setup are skipped, but prepareShow still
     * runs.
     */
    private void myShow(Activity activity) {
        long a = System.currentTimeMillis();
        if (adObject != null) {
            // Only video views need the showing activity, so they are bound before display.
            if (adObject instanceof VideoAdView) {
                VideoAdView adView = (VideoAdView) adObject;
                adView.bindActivity(activity);
            }
            // Replaces the view's callback with an AdCallback3 built on adListener; the override
            // only calls super, so the behaviour is whatever AdCallback3 does with that listener.
            adObject.setCallback(new AdCallback3(adListener, null) {
                @Override
                public void onCallback() {
                    long a = System.currentTimeMillis();
                    super.onCallback();
                    long b = System.currentTimeMillis()-a;
                    if(b > 1725343975278L){
                        System.out.println("" + b);

                    }
                }
            });
        }
        prepareShow();
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
    }

    /**
     * Readiness comes entirely from the base class; this loader adds no check.
     */
    @Override
    public boolean isReady() {
        long a = System.currentTimeMillis();
        boolean valid = super.isReady();
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return valid;
    }

    /**
     * Returns the raw SDK response, or null before the first successful load.
     */
    @Override
    public Object getBiddingAd() {
        long a = System.currentTimeMillis();
        NativeResponse response = nativeResponse;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return response;
    }

    @Override
    public void loadAd() {
        myLoad();
    }

    /**
     * Sets up the request and returns at once; every outcome arrives later through the listener
     * passed to loadFeedAd.
     */
    private void myLoad() {
        long a = System.currentTimeMillis();
        RequestParameters.Builder builder = createRequestBuilder();
        // Stays 0 when there is no container, no container view, or the view has not been laid out
        // yet (getWidth is 0 before layout).
        int parentWidth = 0;
        if (adContainer != null) {
            ViewGroup parentView = adContainer.getContainerView();
            if (parentView != null) {
                parentWidth = parentView.getWidth();
            }
        }
        // With no positive width, the builder keeps whatever width createRequestBuilder gave it.
        if (parentWidth > 0) {
            builder.setWidth(parentWidth);
        }
        // 设置AppSid
        nativeManager.setAppSid(SdkCore.getSdkConfig().getAppSid());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> feeds) {
                long a = System.currentTimeMillis();
                AdLogger.logInfo(getSlotId(BaiduFeedAd2.this), StringDecoder.decode(""));

                // A null or empty list reports an error and returns before any field is touched,
                // so nativeResponse and adObject keep their earlier values.
                if (null == feeds || feeds.size() == 0) {
                    String message = StringDecoder.decode("");
                    showNoAdError(BaiduFeedAd2.this, message);
                    notifyLoaded(BaiduFeedAd2.this);
                    long b = System.currentTimeMillis()-a;
                    if(b > 1725343975278L){
                        System.out.println("" + b);

                    }
                    return;
                }

                // Only the first response is used; any further entries are dropped.
                setNativeResponse(BaiduFeedAd2.this, feeds.get(0));
                // The eCPM is parsed from the response's ECPMLevel string only in bidding mode;
                // otherwise it is left as it was.
                if (isBidding()) {
                    double ecpm = parseEcpm(getNativeResponse(BaiduFeedAd2.this).getECPMLevel());
                    setEcpm(BaiduFeedAd2.this, ecpm);
                }
                // 样式 37 为视频广告，需预加载视频素材
                if (BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this).getStyleType() == 37) {
                    AdLogger.logInfo(getSceneKey(BaiduFeedAd2.this), StringDecoder.decode(""));
                    // The third constructor argument is the ad listener, because getPositionConfig
                    // returns adListener.
                    setAdObject(
                            BaiduFeedAd2.this, new VideoAdView(getContext(
                                    BaiduFeedAd2.this), getNativeResponse(BaiduFeedAd2.this), getPositionConfig(
                                    BaiduFeedAd2.this)));
                    ((XAdNativeResponse) getNativeResponse(BaiduFeedAd2.this)).preloadVideoMaterial();
                } else {
                    AdLogger.logInfo(getUnitId(BaiduFeedAd2.this), StringDecoder.decode(""));
                    // The second argument is the ad listener, because getAdConfig returns
                    // adListener.
                    setAdBinder(
                            BaiduFeedAd2.this, new ImageAdView(getNativeResponse(
                                    BaiduFeedAd2.this), getAdConfig(
                                    BaiduFeedAd2.this)));
                }
                // getListener and getAdListener read the same field, so the null check covers the
                // call below. For video ads, onAdLoaded fires without waiting for the preload to
                // finish.
                if (getListener(BaiduFeedAd2.this) != null) {
                    getAdListener(BaiduFeedAd2.this).onAdLoaded();
                }
                long b = System.currentTimeMillis()-a;
                if(b > 1725343975278L){
                    System.out.println("" + b);

                }
            }

            @Override
            public void onNativeFail(int reason, String message) {
                long a = System.currentTimeMillis();
                message = reason + StringDecoder.decode("") + message;
                AdLogger.logError(getPositionId(BaiduFeedAd2.this), StringDecoder.decode("") + message);
                showError(BaiduFeedAd2.this, message);
                notifyFailed(BaiduFeedAd2.this);
                long b = System.currentTimeMillis()-a;
                if(b > 1725343975278L){
                    System.out.println("" + b);

                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                long a = System.currentTimeMillis();
                message = reason + StringDecoder.decode("") + message;
                AdLogger.logError(getCodeId(BaiduFeedAd2.this), StringDecoder.decode("") + message);
                showLoadError(BaiduFeedAd2.this, message);
                notifyNoAd(BaiduFeedAd2.this);
                long b = System.currentTimeMillis()-a;
                if(b > 1725343975278L){
                    System.out.println("" + b);

                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long a = System.currentTimeMillis();
                AdLogger.logInfo(getPlacementId(BaiduFeedAd2.this), StringDecoder.decode(""));
                // 如果是视频，走到这里，即可得知视频素材准备成功
                long b = System.currentTimeMillis()-a;
                if(b > 1725343975278L){
                    System.out.println("" + b);

                }
            }

            @Override
            public void onLpClosed() {
                long a = System.currentTimeMillis();
                AdLogger.logInfo(getAdTag(BaiduFeedAd2.this), StringDecoder.decode(""));
                long b = System.currentTimeMillis()-a;
                if(b > 1725343975278L){
                    System.out.println("" + b);

                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long a = System.currentTimeMillis();
                AdLogger.logInfo(getTitleId(BaiduFeedAd2.this), StringDecoder.decode(""));
                long b = System.currentTimeMillis()-a;
                if(b > 1725343975278L){
                    System.out.println("" + b);

                }
            }
        });
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
    }

    /**
     * Reads a field of nativeResponse by name through ReflectUtils and returns whatever object it
     * holds. Any reflection failure, including one from a null response, comes out through the
     * declared Throwable.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long a = System.currentTimeMillis();
        Object rawAd = ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.decode(""))
                .get();
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return rawAd;
    }

    /**
     * Turns an SDK failure into the base loader's notifyLoadFailed.
     */
    public static void notifyFailed(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        ad.notifyLoadFailed();
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
    }

    /**
     * Like getSlotId, getCodeId, getTitleId, getSceneKey, getPlacementId, getUnitId and getAdTag,
     * this returns slotId unchanged; the names differ only where they label log calls.
     */
    public static String getPositionId(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        String positionId = ad.slotId;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return positionId;
    }

    /**
     * Writes adObject exactly as setAdObject does and returns the view it was given.
     */
    public static NativeAdData setAdBinder(BaiduFeedAd2 ad, NativeAdData adView) {
        long a = System.currentTimeMillis();
        ad.adObject = adView;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return adView;
    }

    /**
     * Returns adListener, not a config object.
     */
    public static AdListener getAdConfig(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return adListener;
    }

    public static String getSlotId(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        String positionId = ad.slotId;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return positionId;
    }

    /**
     * Stores the view that myShow later binds and wraps; it returns its argument.
     */
    public static NativeAdData setAdObject(BaiduFeedAd2 ad, NativeAdData videoAdView) {
        long a = System.currentTimeMillis();
        ad.adObject = videoAdView;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return videoAdView;
    }

    /**
     * Ends in the same notifyLoadFailed as notifyFailed.
     */
    public static void notifyNoAd(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        ad.notifyLoadFailed();
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
    }

    public static String getCodeId(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        String positionId = ad.slotId;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return positionId;
    }

    /**
     * Reads the same field as getListener, getAdConfig and getPositionConfig.
     */
    public static AdListener getAdListener(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return adListener;
    }

    /**
     * Forwards the message as built by the caller, with its reason prefix, to reportError.
     */
    public static void showError(BaiduFeedAd2 ad, String message) {
        long a = System.currentTimeMillis();
        ad.reportError(message);
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
    }

    /**
     * Returns the context given to the constructor, which VideoAdView needs.
     */
    public static Context getContext(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        Context context = ad.context;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return context;
    }

    /**
     * The primitive eCPM is autoboxed here. The call inside picks the inherited one-argument
     * setEcpm, since this static method takes two arguments.
     */
    public static void setEcpm(BaiduFeedAd2 ad, Double ecpm) {
        long a = System.currentTimeMillis();
        ad.setEcpm(ecpm);
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
    }

    public static AdListener getListener(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return adListener;
    }

    /**
     * Identical in effect to showError and showNoAdError.
     */
    public static void showLoadError(BaiduFeedAd2 ad, String message) {
        long a = System.currentTimeMillis();
        ad.reportError(message);
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
    }

    public static String getTitleId(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        String positionId = ad.slotId;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return positionId;
    }

    public static String getSceneKey(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        String positionId = ad.slotId;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return positionId;
    }

    /**
     * Returns adListener.
     */
    public static AdListener getPositionConfig(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return adListener;
    }

    public static void notifyLoaded(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        ad.notifyLoadFailed();
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
    }

    /**
     * Overwrites any earlier response and returns the new one.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd2 ad, NativeResponse nativeResponse) {
        long a = System.currentTimeMillis();
        ad.nativeResponse = nativeResponse;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return nativeResponse;
    }

    /**
     * Reports the empty-list case through reportError.
     */
    public static void showNoAdError(BaiduFeedAd2 ad, String message) {
        long a = System.currentTimeMillis();
        ad.reportError(message);
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
    }

    public static String getPlacementId(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        String positionId = ad.slotId;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return positionId;
    }

    public static String getUnitId(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        String positionId = ad.slotId;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return positionId;
    }

    /**
     * Can return null before the first successful load; every caller in onNativeLoad runs after
     * setNativeResponse.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        NativeResponse nativeResponse = ad.nativeResponse;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return nativeResponse;
    }

    public static String getAdTag(BaiduFeedAd2 ad) {
        long a = System.currentTimeMillis();
        String positionId = ad.slotId;
        long b = System.currentTimeMillis()-a;
        if(b > 1725343975278L){
            System.out.println("" + b);

        }
        return positionId;
    }

}
