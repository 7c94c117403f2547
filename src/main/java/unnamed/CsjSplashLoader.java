/*
 * Loads, shows and reports one splash ad from the bytedance open ad SDK as a bidding ad source,
 * and in icon mode hands the finished splash to a small floating "click eye" view. loadAd builds a
 * slot and requests the ad; only on render success is the ad stored in splashAd, announced through
 * adListener and given its show, close and click listener. showAd later puts the stored ad into
 * the container and, in icon mode, binds a ClickEyeHelper and the ClickEyeManager singleton to it.
 * splashAd stays null until a render succeeds, so getAdInstance, getAdInfo and showAd give useful
 * results only after loadAd has finished rendering. The nested ClickEyeHelper receives the SDK's
 * click-eye callbacks and asks ClickEyeManager to display the shrunken view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class CsjSplashLoader extends AbstractBiddingAd {

    /**
     * Read once from the position config; it decides both how the slot is sized and whether showAd
     * binds the click-eye view.
     */
    private final boolean useIcon;
    /**
     * Null until onSplashRenderSuccess stores the rendered ad; a load or render failure never sets
     * it.
     */
    private CSJSplashAd splashAd;
    /**
     * Both click-eye fields are created only in bindClickEye, so they stay null until showAd runs
     * in icon mode with a rendered splash view.
     */
    private ClickEyeHelper clickEyeHelper;
    private ClickEyeManager clickEyeManager;

    
    public CsjSplashLoader(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                           AdListener adListener, AdContainer adContainer, String adMarkup) {
        super(context, adRequest, positionConfig, adListener, adContainer, adMarkup);
        useIcon = positionConfig.isUseIcon();
    }

    // In icon mode the slot is sized to the container (or the screen); otherwise the default slot is used.
    private AdSlot buildSplashAdSlot() {
        long p = System.currentTimeMillis();
        AdSlot sadSLotN = null;
        if (useIcon) {
            // 1080x1920 is the fallback size; it stays in place when the container has no view at
            // all.
            final AdSlot.Builder sadSlotNBuilder = new AdSlot.Builder().setCodeId(slotId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup containerView = adContainer.getContainerView();
            if (containerView != null) {
                int w = containerView.getWidth();
                int h = containerView.getHeight();
                // A view that has not been laid out yet reports 0x0, for example when loading
                // starts before the container is measured, so the app screen size is used instead.
                if (w > 0 && h > 0) {
                    sadSlotNBuilder.setImageAcceptedSize(w, h);
                } else {
                    sadSlotNBuilder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(),
                            ScreenUtils.getAppScreenHeight());
                }
            }
            // A non-empty markup means the ad was won in bidding, and withBid passes it so the SDK
            // loads that ad; with empty markup an ordinary request is built.
            if (!TextUtils.isEmpty(adMarkup)) {
                sadSlotNBuilder.withBid(adMarkup);
            }
            // Shared slot settings from the base class are applied after the size and bid have
            // been set.
            applyAdSlotParams(sadSlotNBuilder);
            sadSLotN = sadSlotNBuilder.build();
        } else {
            // Outside icon mode the slot comes entirely from the base class.
            sadSLotN = buildAdSlot();
        }
        
        long q = System.currentTimeMillis()-p;
        if (q > 1725343982020L) {
            System.out.println(q + "");
        }
        
        return sadSLotN;
    }

    
    private void showClickEyeTip() {
        long p = System.currentTimeMillis();
        // clickEyeManager exists only after bindClickEye, so in icon mode nothing is logged here
        // if the ad closes before showAd has bound it.
        if (useIcon && clickEyeManager != null) {
            boolean isShowing = clickEyeManager.isShowing();
            String msg = StringDecoder.decode("") +
                    isShowing;
            AdLogger.logDebug(null, msg);
            if (SdkCore.isConfigEnabled()) {
                // The toast appears only when the SdkCore config flag is on and the floating view
                // is not showing; the debug log is written either way.
                if (!isShowing) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (!useIcon) {
            AdLogger.logInfo(null, StringDecoder.decode(""));
        }
        
        long q = System.currentTimeMillis()-p;
        if (q > 1725343982020L) {
            System.out.println(q + "");
        }
    }

    
    private void bindClickEye(Activity activity, CSJSplashAd bindCSJSplashAd, View bindClickEyeView) {
        long p = System.currentTimeMillis();
        // The splash view can be null when the SDK has no view to hand over; then no helper is
        // made and the click-eye fields keep their earlier values.
        if (bindCSJSplashAd == null || bindClickEyeView == null) {
            
            long q = System.currentTimeMillis()-p;
            if (q > 1725343982020L) {
                System.out.println(q + "");
            }
            return;
        }
        clickEyeHelper = new ClickEyeHelper(activity, bindCSJSplashAd,
                adContainer.getContainerView(), bindClickEyeView, useIcon);
        
        // The helper is registered as the SDK's click-eye listener before the manager is attached,
        // so the ready-to-show callback reaches it.
        bindCSJSplashAd.setSplashClickEyeListener(clickEyeHelper);
        clickEyeManager = ClickEyeManager.getInstance();
        // The manager is given the activity's decor view, the root view of its window, along with
        // the ad and the view to float.
        clickEyeManager.attach(bindCSJSplashAd, bindClickEyeView, activity.getWindow().getDecorView());
        
        long q = System.currentTimeMillis()-p;
        if (q > 1725343982020L) {
            System.out.println(q + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long p = System.currentTimeMillis();
        JSONObject json = getSplashJson();
        
        long q = System.currentTimeMillis()-p;
        if (q > 1725343982020L) {
            System.out.println(q + "");
        }
        
        return json;
    }

    @Override
    public String getBidRequestToken() {
        long p = System.currentTimeMillis();
        // The slot is rebuilt for every call, so in icon mode the token reflects the container
        // size at the moment the token is requested.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildSplashAdSlot(), true, 3);
        
        long q = System.currentTimeMillis()-p;
        if (q > 1725343982020L) {
            System.out.println(q + "");
        }
        
        return biddingToken;
    }

    @Override
    public Object getAdInstance() {
        long p = System.currentTimeMillis();
        
        long q = System.currentTimeMillis()-p;
        if (q > 1725343982020L) {
            System.out.println(q + "");
        }
        
        return splashAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long p = System.currentTimeMillis();
        
        long q = System.currentTimeMillis()-p;
        if (q > 1725343982020L) {
            System.out.println(q + "");
        }
        
        return AdSourceType.SPLASH;
    }

    @Override
    public void showAd(Activity activity) {
        long p = System.currentTimeMillis();
        // If the ad has not rendered or the container has no view, the call does nothing and
        // reports no error.
        if (splashAd != null && adContainer != null && adContainer.getContainerView() != null) {
            splashAd.showSplashView(adContainer.getContainerView());
            if (useIcon) {
                AdLogger.logDebug(logTag, StringDecoder.decode(""));
                // The splash view is taken after showSplashView, and that same view becomes the
                // floating click-eye view.
                bindClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                AdLogger.logEvent(logTag, StringDecoder.decode(""));
            }
        }
        
        long q = System.currentTimeMillis()-p;
        if (q > 1725343982020L) {
            System.out.println(q + "");
        }
    }

    @Override
    public void loadAd() {
        long p = System.currentTimeMillis();
        AdSlot adSlot = buildSplashAdSlot();
        // 5000 is passed to loadSplashAd as its timeout argument; results arrive only through the
        // anonymous listener below.
        createAdNative2().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                long p = System.currentTimeMillis();
                // Resources are released before the error is reported, and the error text joins
                // the SDK error code and message.
                release();
                reportError(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                AdLogger.logEvent(logTag, StringDecoder.decode(""));
                
                long q = System.currentTimeMillis()-p;
                if (q > 1725343982019L) {
                    System.out.println(q + "");
                }
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // Load success does nothing on its own; the ad is kept and onAdLoaded is fired
                // only once it has rendered.
                long p = System.currentTimeMillis();
                
                long q = System.currentTimeMillis()-p;
                if (q > 1725343982019L) {
                    System.out.println(q + "");
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
                long p = System.currentTimeMillis();
                release();
                reportError(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                AdLogger.logEvent(logTag, StringDecoder.decode(""));
                
                long q = System.currentTimeMillis()-p;
                if (q > 1725343982019L) {
                    System.out.println(q + "");
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                long p = System.currentTimeMillis();
                AdLogger.logEvent(logTag, StringDecoder.decode(""));
                // The ad is stored before onAdLoaded fires, so a listener that calls showAd at
                // once finds it.
                CsjSplashLoader.this.splashAd = ad;
                
                reportTrackingParams(ad.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // Only an ad whose interaction type is 4 gets a download listener bound to this
                // loader; every other type gets none.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new DownloadListenerAdapter(CsjSplashLoader.this));
                }
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        long p = System.currentTimeMillis();
                        AdLogger.logEvent(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                        
                        long q = System.currentTimeMillis()-p;
                        if (q > 1725343982019L) {
                            System.out.println(q + "");
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        long p = System.currentTimeMillis();
                        AdLogger.logEvent(logTag, StringDecoder.decode("") + closeType);
                        // The tip runs first for every close type, before the close is passed on.
                        showClickEyeTip();

                        // Every branch ends with onAdClosed; types 2 and 4 first send
                        // onSkippedVideo, and any type other than 1 to 4 still closes but logs
                        // nothing extra.
                        if (closeType == 1) {
                            AdLogger.logEvent(logTag, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            AdLogger.logEvent(logTag, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 3) {
                            AdLogger.logEvent(logTag, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                        boolean isShowing = ClickEyeManager.getInstance().isShowing();

                        
                        // In icon mode a floating view that is not showing is dismissed here; one
                        // that is showing is left until its own close callback dismisses it.
                        if (useIcon && !isShowing) {
                            ClickEyeManager.getInstance().dismiss();
                        }
                        
                        long q = System.currentTimeMillis()-p;
                        if (q > 1725343982019L) {
                            System.out.println(q + "");
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        long p = System.currentTimeMillis();
                        AdLogger.logEvent(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        
                        long q = System.currentTimeMillis()-p;
                        if (q > 1725343982019L) {
                            System.out.println(q + "");
                        }
                    }
                });
                
                long q = System.currentTimeMillis()-p;
                if (q > 1725343982019L) {
                    System.out.println(q + "");
                }
            }
        }, 5000);
        
        long q = System.currentTimeMillis()-p;
        if (q > 1725343982020L) {
            System.out.println(q + "");
        }
    }

    
    public JSONObject getSplashJson() throws Throwable {
        long p = System.currentTimeMillis();
        JSONObject json = convertToJson(splashAd);
        
        long q = System.currentTimeMillis()-p;
        if (q > 1725343982020L) {
            System.out.println(q + "");
        }
        
        return json;
    }

    
    /**
     * Bridges the SDK's click-eye callbacks to ClickEyeManager for one splash ad, holding the
     * container and the view to float.
     */
    public static class ClickEyeHelper implements CSJSplashAd.SplashClickEyeListener {

        private static final String logTag = StringDecoder.decode("");

        /**
         * A soft reference lets the activity be collected, so each use checks get() for null
         * before acting.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View clickEyeView;
        /**
         * Set by the constructor from useIcon; when false the helper never shows anything.
         */
        private boolean iconMode = false;

        public ClickEyeHelper(Activity activity, CSJSplashAd splashAd, ViewGroup container, View clickEyeView,
                              boolean iconMode) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.clickEyeView = clickEyeView;
            this.iconMode = iconMode;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            long p = System.currentTimeMillis();
            AdLogger.logInfo(logTag, StringDecoder.decode(""));
            // The manager is marked ready before showClickEye, so the flag is set even when
            // showClickEye returns early.
            ClickEyeManager.getInstance().setReadyToShow(true);
            showClickEye(splashAd);
            
            long q = System.currentTimeMillis()-p;
            if (q > 1725343982020L) {
                System.out.println(q + "");
            }
        }

        @Override
        public void onSplashClickEyeClick() {
            long p = System.currentTimeMillis();
            AdLogger.logInfo(logTag, StringDecoder.decode(""));
            
            long q = System.currentTimeMillis()-p;
            if (q > 1725343982020L) {
                System.out.println(q + "");
            }
        }

        @Override
        public void onSplashClickEyeClose() {
            long p = System.currentTimeMillis();
            AdLogger.logInfo(logTag, StringDecoder.decode(""));
            final ClickEyeManager manager = ClickEyeManager.getInstance();
            manager.isShowing();
            // Closing the floating view removes the manager's view.
            manager.dismiss();
            
            long q = System.currentTimeMillis()-p;
            if (q > 1725343982020L) {
                System.out.println(q + "");
            }
        }

        /**
         * The parameter shadows the field: the guard checks the stored ad, while the show callback
         * uses the ad the SDK passed in.
         */
        private void showClickEye(final CSJSplashAd splashAd) {
            long p = System.currentTimeMillis();
            if (activityRef.get() == null || this.splashAd == null || container == null) {
                
                long q = System.currentTimeMillis()-p;
                if (q > 1725343982020L) {
                    System.out.println(q + "");
                }
                return;
            }
            // Outside icon mode nothing is floated.
            if (!iconMode) {
                
                long q = System.currentTimeMillis()-p;
                if (q > 1725343982020L) {
                    System.out.println(q + "");
                }
                
                
                return;
            }
            // When the manager reports onShow, the SDK draws its click-eye view into the container
            // and the manager's own view is then dismissed.
            ClickEyeManager.getInstance().show(clickEyeView, container, new ClickEyeManager.ClickEyeCallback() {
                @Override
                public void onShow() {
                    long p = System.currentTimeMillis();
                    splashAd.showSplashClickEyeView(container);
                    ClickEyeManager.getInstance().dismiss();
                    
                    long q = System.currentTimeMillis()-p;
                    if (q > 1725343982020L) {
                        System.out.println(q + "");
                    }
                }

                @Override
                public void onStateChanged(int state) {
                    // State changes are accepted and ignored.
                    long p = System.currentTimeMillis();
                    
                    long q = System.currentTimeMillis()-p;
                    if (q > 1725343982020L) {
                        System.out.println(q + "");
                    }
                }
            });
            
            long q = System.currentTimeMillis()-p;
            if (q > 1725343982020L) {
                System.out.println(q + "");
            }
        }

        /**
         * Finishes the activity only if the soft reference still holds it; otherwise it returns
         * quietly.
         */
        private void finishActivity() {
            long p = System.currentTimeMillis();
            if (activityRef.get() == null) {
                
                long q = System.currentTimeMillis()-p;
                if (q > 1725343982020L) {
                    System.out.println(q + "");
                }
                
                return;
            }
            activityRef.get().finish();
            
            long q = System.currentTimeMillis()-p;
            if (q > 1725343982020L) {
                System.out.println(q + "");
            }
        }

    }
}
