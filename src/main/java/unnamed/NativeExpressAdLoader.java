/*
 * Loads and shows one template-rendered native ad through the com.qq.e ads SDK. loadAd sizes the
 * request to the container width and asks for a single ad. Its listener stores the first returned
 * view in expressAdView, records the bid price, sets loaded and forwards exposure, click and close
 * events to adListener. The bid callbacks, getAdInfo, showAd and the release callback all work on
 * that one field, so they have effect only after onADLoaded has stored a view. Each method also
 * times itself and prints the elapsed milliseconds past a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 优量汇 模板信息流广告
 */
public class NativeExpressAdLoader extends RewardVideoAdapter {

    /**
     * 模板渲染广告
     */
    private NativeExpressADView expressAdView;

    /**
     * Passes every argument straight to the superclass and adds no setup of its own.
     */
    public NativeExpressAdLoader(Context activity, AdRequest3 adServiceConfig, PositionConfigBean.PositionConfigItem adConfig, AdListener adListener, AdContainer containerProvider, String slotId) {
        super(activity, adServiceConfig, adConfig, adListener, containerProvider, slotId);
    }

    /**
     * Returns true whether or not an ad has loaded. It does not check the loaded flag or
     * expressAdView.
     */
    @Override
    public boolean isReady() {
        long methodSize = System.currentTimeMillis();

        long computeMethodRuntime = System.currentTimeMillis() - methodSize;
        if (computeMethodRuntime > 1725343983853L) {
            System.out.println(computeMethodRuntime + "");
        }
        return true;
    }

    /**
     * Handles a lost auction. It logs the source name, slot, winning source id and winning price,
     * then forwards the winner's price and id to the SDK with the fixed argument 1.
     */
    @Override
    public void onBidNotify(String winAdnSrcId, int winPrice) {
        long methodSize = System.currentTimeMillis();
        // Before onADLoaded there is no view, so nothing is logged or sent.
        if (expressAdView != null) {
            AdLogger.logBid(slotId, StringDecoder.hexDecodeFactory("") + getAdConfig().getSourceName()
                    + StringDecoder.hexDecodeFactory("") + slotId
                    + StringDecoder.hexDecodeFactory("") + winAdnSrcId
                    + StringDecoder.hexDecodeFactory("") + winPrice);
            // 通知广告平台本次竞价失败
            expressAdView.sendLossNotification(winPrice, 1, winAdnSrcId);
        }

        long computeMethodRuntime = System.currentTimeMillis() - methodSize;
        if (computeMethodRuntime > 1725343983853L) {
            System.out.println(computeMethodRuntime + "");
        }
    }

    @Override
    public void onBidReady() {
        long methodSize = System.currentTimeMillis();
        // 通知广告平台本次竞价胜出
        if (expressAdView != null) {
            // The inherited priceRound value is passed as the winning price, and only once a view
            // has been loaded.
            expressAdView.sendWinNotification(priceRound);
        }

        long computeMethodRuntime = System.currentTimeMillis() - methodSize;
        if (computeMethodRuntime > 1725343983853L) {
            System.out.println(computeMethodRuntime + "");
        }
    }

    @Override
    public Object getAdInfo()
            throws Throwable {
        long methodSize = System.currentTimeMillis();
        // Returns exactly what buildExtraJson produces, with nothing added.
        JSONObject extraJson = buildExtraJson();
        long computeMethodRuntime = System.currentTimeMillis() - methodSize;
        if (computeMethodRuntime > 1725343983853L) {
            System.out.println(computeMethodRuntime + "");
        }
        return extraJson;
    }

    public JSONObject buildExtraJson()
            throws Throwable {
        long methodSize = System.currentTimeMillis();
        // Passes the current view, which is still null until onADLoaded has run, to the inherited
        // parseBidResponse.
        JSONObject extraJson = parseBidResponse(expressAdView);
        long computeMethodRuntime = System.currentTimeMillis() - methodSize;
        if (computeMethodRuntime > 1725343983853L) {
            System.out.println(computeMethodRuntime + "");
        }
        return extraJson;
    }

    /**
     * 将广告对象 展示出来
     *
     * @param activity 所在的 Activity
     */
    @Override
    public void showAd(Activity activity) {
        long methodSize = System.currentTimeMillis();
        // The getParent check makes a second call a no-op once the view is attached. Without it,
        // addView would throw, because Android rejects adding a child that already has a parent.
        if (expressAdView != null && expressAdView.getParent() == null && adContainer != null) {
            ViewGroup containerView = adContainer.getContainerView();
            if (containerView != null) {
                //模板渲染
                expressAdView.render();
                // The wrapper fills the container's width, wraps its height and is centered in the
                // container.
                FrameLayout.LayoutParams adParentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout parentFrameLayout = new FrameLayout(activity);
                adParentParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                containerView.addView(parentFrameLayout, adParentParams);

                // The ad view itself wraps its content and is centered in both directions inside
                // the wrapper.
                FrameLayout.LayoutParams adChildParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adChildParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                parentFrameLayout.addView(expressAdView, adChildParams);
                // Ties the wrapper and the ad view to a release callback, so that releasing them
                // destroys the SDK view through destroyAdView.
                AdViewHelper.setReleaseCallback(parentFrameLayout, expressAdView, () -> {
                    //将模板广告对象销毁
                    destroyAdView();
                });
            }
        }
        long computeMethodRuntime = System.currentTimeMillis() - methodSize;
        if (computeMethodRuntime > 1725343983853L) {
            System.out.println(computeMethodRuntime + "");
        }
    }

    private void destroyAdView() {
        long methodSize = System.currentTimeMillis();
        // Destroys the SDK view but leaves the field pointing at it.
        if (expressAdView != null) {
            expressAdView.destroy();
        }

        long computeMethodRuntime = System.currentTimeMillis() - methodSize;
        if (computeMethodRuntime > 1725343983853L) {
            System.out.println(computeMethodRuntime + "");
        }
    }

    @Override
    public void loadAd() {
        long methodSize = System.currentTimeMillis();
        // Bridges SDK callbacks to this loader's state and to adListener; onRenderFail,
        // onRenderSuccess and onADLeftApplication only log.
        NativeExpressAD.NativeExpressADListener adListenerExpress = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                long methodSize = System.currentTimeMillis();
                AdLogger.log(slotId, StringDecoder.hexDecodeFactory(""));
                // A null or empty result counts as a failed load, just as onNoAD does.
                if (list == null || list.isEmpty()) {
                    notifyLoadFailed();
                } else {
                    // Only the first view is kept, which fits the request for one ad in loadAD(1).
                    expressAdView = list.get(0);
                    AdData adData = expressAdView.getBoundData();
                    if (adData != null) {
                        // With no bound data the bid price is left as it was before this load.
                        setBidPrice(adData.getECPM(), adData.getECPMLevel());
                    }
                    reportExtras(expressAdView.getExtraInfo());
                    // loaded is set before onAdLoaded, so the listener already sees the loaded
                    // state when it is told.
                    loaded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long computeMethodRuntime = System.currentTimeMillis() - methodSize;
                if (computeMethodRuntime > 1725343983852L) {
                    System.out.println(computeMethodRuntime + "");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                long methodSize = System.currentTimeMillis();
                AdLogger.log(slotId, StringDecoder.hexDecodeFactory(""));
                long computeMethodRuntime = System.currentTimeMillis() - methodSize;
                if (computeMethodRuntime > 1725343983852L) {
                    System.out.println(computeMethodRuntime + "");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                long methodSize = System.currentTimeMillis();
                AdLogger.log(slotId, StringDecoder.hexDecodeFactory(""));
                long computeMethodRuntime = System.currentTimeMillis() - methodSize;
                if (computeMethodRuntime > 1725343983852L) {
                    System.out.println(computeMethodRuntime + "");
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                long methodSize = System.currentTimeMillis();
                AdLogger.log(slotId, StringDecoder.hexDecodeFactory(""));
                if (adListener != null) {
                    adListener.onAdExposure();
                }

                long computeMethodRuntime = System.currentTimeMillis() - methodSize;
                if (computeMethodRuntime > 1725343983852L) {
                    System.out.println(computeMethodRuntime + "");
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                long methodSize = System.currentTimeMillis();
                AdLogger.log(slotId, StringDecoder.hexDecodeFactory(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

                long computeMethodRuntime = System.currentTimeMillis() - methodSize;
                if (computeMethodRuntime > 1725343983852L) {
                    System.out.println(computeMethodRuntime + "");
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                long methodSize = System.currentTimeMillis();
                AdLogger.log(slotId, StringDecoder.hexDecodeFactory(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                long computeMethodRuntime = System.currentTimeMillis() - methodSize;
                if (computeMethodRuntime > 1725343983852L) {
                    System.out.println(computeMethodRuntime + "");
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                long methodSize = System.currentTimeMillis();
                AdLogger.log(slotId, StringDecoder.hexDecodeFactory(""));

                long computeMethodRuntime = System.currentTimeMillis() - methodSize;
                if (computeMethodRuntime > 1725343983852L) {
                    System.out.println(computeMethodRuntime + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long methodSize = System.currentTimeMillis();
                AdLogger.log(slotId, StringDecoder.hexDecodeFactory(""));
                // Reports the bid result with an empty id, zero price and the fixed code 3, before
                // the load failure is signalled.
                reportBidResult("", 0, 3);

                notifyLoadFailed();
                // The error text is the SDK error code, then a decoded separator, then the SDK
                // message.
                reportError(adError.getErrorCode() + StringDecoder.hexDecodeFactory("") + adError.getErrorMsg());

                long computeMethodRuntime = System.currentTimeMillis() - methodSize;
                if (computeMethodRuntime > 1725343983852L) {
                    System.out.println(computeMethodRuntime + "");
                }
            }
        };

        ContextWrapper activityWrapper = getActivity();
        // Prefers the activity from getActivity and falls back to the context field when it is
        // null.
        Context activityReal = activityWrapper != null ? activityWrapper : context;
        // The width stays 320 when there is no container or it has not been laid out yet, since a
        // view's width is 0 before layout.
        int adWidth = 320;
        if (adContainer != null && adContainer.getContainerView() != null) {
            ViewGroup containerView = adContainer.getContainerView();
            // Usable width excludes horizontal padding. For example, a 1080 px container with 24
            // px padding on each side gives 1032 px, which is 344 dp at a density of 3.
            int width = containerView.getWidth() - containerView.getPaddingLeft() - containerView.getPaddingRight();
            if (width > 0) {
                adWidth = SizeUtils.px2dp(width);
            }
        }
        NativeExpressAD nativeExpressAD;
        // TextUtils.isEmpty covers both null and "", so only a non-empty bidToken uses the
        // token-based constructor.
        if (TextUtils.isEmpty(bidToken)) {
            nativeExpressAD = new NativeExpressAD(activityReal, new ADSize(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT), slotId, adListenerExpress);
        } else {
            nativeExpressAD = new NativeExpressAD(activityReal, new ADSize(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT), slotId, adListenerExpress, bidToken);
        }
        // Video creatives start muted, and the autoplay policy is set to the fixed value 0.
        nativeExpressAD.setVideoOption(
                new VideoOption.Builder()
                        .setAutoPlayPolicy(0)
                        .setAutoPlayMuted(true)
                        .build());
        // Asks for exactly one ad. The result arrives later in onADLoaded or onNoAD, not on return
        // from this call.
        nativeExpressAD.loadAD(1);

        long computeMethodRuntime = System.currentTimeMillis() - methodSize;
        if (computeMethodRuntime > 1725343983853L) {
            System.out.println(computeMethodRuntime + "");
        }
    }
}
