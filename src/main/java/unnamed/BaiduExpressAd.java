/*
 * Loads one Baidu express feed ad for a configured slot, records its bidding price, and later
 * attaches the rendered view to the shared ad container. loadAd registers a listener with the
 * native manager. A successful load keeps the first response, sets the eCPM when bidding, installs
 * interaction callbacks and calls render(). No-ad, load and render failures become setLastError
 * plus notifyLoadFailed, while exposure, click and render success go to adListener. showAd reads
 * the response that loadAd stored, so it must run after a load has delivered one; otherwise it
 * reports an error instead of adding a view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告
 */
public class BaiduExpressAd extends BiddingAdLoader {

    /** 该样式的广告按屏幕宽度的 3/4 展示 */
    private static final int STYLE_TYPE_FEED = 41;

    /**
     * Built once per instance from the inherited slotId, so each loader targets a single ad slot.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Set only in onNativeLoad and null until a non-empty list arrives. It is what the bidding
     * layer receives, and what showAd and getAdInfo read.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressAd(Context context, AdRequest3 mAdRequest, PositionConfigBean.PositionConfigItem configItem, AdListener adCallback, AdContainer adContainer, String adUnitId) {
        super(context, mAdRequest, configItem, adCallback, adContainer, adUnitId);
        nativeManager = new BaiduNativeManager(context, slotId);
    }

    @Override
    public boolean isReady() {
        // Readiness is delegated to the base-class load state rather than checked against
        // expressResponse here.
        return super.isLoaded();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public Object getBiddingAd() {
        return expressResponse;
    }

    @Override
    public void showAd(Activity activity) {
        // A missing response and one the SDK no longer reports as available both take the same
        // -100 error path below.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            if (adContainer.getContainerView() != null && expressAdView != null) {
                ViewGroup.LayoutParams params;
                // Feed-style responses get a fixed width of three quarters of the screen, so a
                // 1080-pixel screen gives 1080 * 3 / 4 = 810 pixels, with integer division
                // truncating. Other styles fill the parent width, and height always wraps content.
                if (expressResponse.getStyleType() == STYLE_TYPE_FEED) {
                    params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The activity is bound before the view is added, so the SDK handles interactions
                // in the activity that shows the ad.
                expressResponse.bindInteractionActivity(activity);
                adContainer.getContainerView().addView(expressAdView, params);
            } else {
                reportError(-100, StringUtils2.decrypt(""));
            }
        } else {
            reportError(-100, StringUtils2.decrypt(""));
        }
    }

    @Override
    public void loadAd() {
        final RequestParameters requestParameters = createRequestBuilder().build();
        // The app id is read from the global SDK config and set again on every load, just before
        // the request.
        nativeManager.setAppSid(SdkCore.getSdkConfig().getAppSid());
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNoAd(int code, String message) {
                String mes = code + StringUtils2.decrypt("") + message;
                AdLogger.logError(logTag, StringUtils2.decrypt("") + mes);
                setLastError(mes);
                notifyLoadFailed();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                AdLogger.logInfo(logTag, StringUtils2.decrypt(""));
                // A null or empty list ends the same way as onNoAd, with a recorded error and a
                // load failure.
                if (list == null || list.size() == 0) {
                    setLastError(StringUtils2.decrypt(""));
                    notifyLoadFailed();
                } else {
                    // Only the first response is kept, and any further entries are ignored.
                    expressResponse = list.get(0);
                    if (isBidding()) {
                        // The price is taken from the SDK's eCPM level only in bidding mode, and
                        // non-bidding loads leave the eCPM as it was.
                        double price = parseEcpm(expressResponse.getECPMLevel());
                        setEcpm(price);
                    }
                    expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            AdLogger.logError(logTag, StringUtils2.decrypt(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdExposed() {
                            AdLogger.logError(logTag, StringUtils2.decrypt(""));
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdRenderFail(View view, String message, int code) {
                            String mes = code + StringUtils2.decrypt("") + message;
                            AdLogger.logError(logTag, StringUtils2.decrypt("") + mes);
                            setLastError(mes);
                            // A render failure goes through the load-failure path because success
                            // is signalled only after rendering.
                            notifyLoadFailed();
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float width, float height) {
                            AdLogger.logError(logTag, StringUtils2.decrypt("") + width + StringUtils2.decrypt("") + height);
                            if (adListener != null) {
                                // onAdLoaded fires here, once rendering succeeds, not when the
                                // response list arrives.
                                adListener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            AdLogger.logError(logTag, StringUtils2.decrypt(""));
                        }
                    });
                    // Rendering starts only after the listener is installed, so the render success
                    // or failure callbacks can reach it.
                    expressResponse.render();
                }
            }

            @Override
            public void onLpClosed() {
                AdLogger.logInfo(logTag, StringUtils2.decrypt(""));
            }

            @Override
            public void onNativeFail(int code, String message) {
                String mes = code + StringUtils2.decrypt("") + message;
                AdLogger.logError(logTag, StringUtils2.decrypt("") + mes);
                setLastError(mes);
                notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.logInfo(logTag, StringUtils2.decrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.logInfo(logTag, StringUtils2.decrypt(""));
            }
        });
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a named field of the SDK response by reflection, and any failure of that lookup
        // reaches the caller, which is why Throwable is declared.
        return ReflectUtils.reflect(expressResponse).field(StringUtils2.decrypt("")).get();
    }
}
