/*
 * Loads one express banner ad through the TTAdSdk library, shows it in the base class's container
 * and passes the SDK callbacks on to the shared AdListener. loadAd builds a slot sized to the
 * container and sends an asynchronous banner request. The first non-empty result is kept, given an
 * interaction listener and rendered, and render success is what reports onAdLoaded. showAd later
 * attaches the rendered view to the container, and destroy releases the SDK ad. Static accessors
 * let the anonymous callbacks read and write this loader's fields, and two atomic counters limit
 * the load and show paths to one pass each.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BannerAdLoader extends AbstractBiddingAd {

    /**
     * Read by createAdSlot each time a slot is built, so it must be set before loadAd or
     * getBidRequestToken to take effect; the default 0 is passed to the SDK unchanged as the
     * accepted height.
     */
    public int adHeight = 0; // 期望广告高度

    public BannerAdLoader(
            Context context,
            AdRequest3 adRequest,
            PositionConfigBean.PositionConfigItem config,
            AdListener listener,
            AdContainer container,
            String adPlatform
    ) {
        super(context, adRequest, config, listener, container, adPlatform);
    }


    /**
     * Created in the load callback and applied to the ad there, then applied again in showAd; it
     * stays null until an ad has loaded.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    /**
     * The single ad kept from the first non-empty load result; it is null before that and again
     * after destroy, and both buildBiddingJson and showAd read it.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Counts non-empty load results; only the result that raises it to 1 is used. It is never
     * reset, so results from a second loadAd on the same instance are logged and dropped.
     */
    private final AtomicInteger loadCounter = new AtomicInteger(0);
    /**
     * Counts onAdShow callbacks so that only the first one clears the flags and notifies the
     * listener; it is also never reset.
     */
    private final AtomicInteger showCounter = new AtomicInteger(0);



    /**
     * Builds the request slot shared by loadAd and getBidRequestToken. The width starts at 320 dp
     * and is replaced by the container's inner width converted from px to dp. For example, a 1080
     * px view with 48 px padding on each side at density 3 gives 984 px, which is 328 dp.
     */
    private AdSlot createAdSlot() {
        long now = System.currentTimeMillis();
        int w = 320;
        if (adContainer != null && adContainer.getContainerView() != null) {
            ViewGroup container = adContainer.getContainerView();
            int pw = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            // A view that is not laid out yet reports width 0, and padding can exceed the width;
            // in both cases pw is not positive and the 320 dp default stays.
            if (pw > 0) {
                w = SizeUtils.px2dp(pw);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(slotId) // 广告的code id
                .setSupportDeepLink(true)
                .setAdCount(1)
                // 高度
                .setExpressViewAcceptedSize(w, adHeight)
                //  640 * 320 banner
                .setImageAcceptedSize(640, 320);
        // TextUtils.isEmpty treats null and empty alike, so bid markup is attached only when the
        // base class holds a non-empty value.
        if (!TextUtils.isEmpty(this.adMarkup)) {
            builder.withBid(adMarkup);
        }
        // Called after the fixed settings and just before build, so whatever it puts on the
        // builder is included in the returned slot.
        applyAdSlotParams(builder);

        AdSlot slot = builder.build();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return slot;
    }

    /**
     * Returns the bidding JSON as a plain Object, and any Throwable from building it reaches the
     * caller.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long now = System.currentTimeMillis();
        JSONObject json = buildBiddingJson();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return json;
    }

    /**
     * Builds a fresh slot for each call, so the token reflects the container width and adHeight at
     * that moment and not at load time.
     */
    @Override
    public String getBidRequestToken() {
        long now = System.currentTimeMillis();
        String token = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 1);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return token;
    }

    /**
     * 构建竞价JSON对象
     * @return JSON对象
     */
    public JSONObject buildBiddingJson() throws Throwable {
        long now = System.currentTimeMillis();
        // expressAd is null until a load result has been stored and again after destroy, so
        // calling this earlier hands null to convertToJson.
        JSONObject json = convertToJson(expressAd);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return json;
    }

    /**
     * Runs the base class teardown first and then destroys the SDK ad.
     */
    @Override
    public void destroy() {
        long now = System.currentTimeMillis();
        super.destroy();
        String logTag = StringDecoder.decode("");
        AdLogger.log(adTag, logTag);
        // The field is cleared after destroying, so a second destroy skips the SDK call, and
        // showAd does nothing afterwards.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Attaches the rendered ad view to the container. Nothing happens when no ad is held, when the
     * view already has a parent or when there is no container view.
     */
    @Override
    public void showAd(Activity activity) {
        long now = System.currentTimeMillis();
        // Android's addView throws for a child that already has a parent, so the parent check
        // stops a repeated showAd from adding the same view twice.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (adContainer != null && adContainer.getContainerView() != null) {
                // The download and interaction listeners are set again here, and the dislike
                // callback is bound to the activity passed in.
                expressAd.setDownloadListener(new DownloadListenerAdapter(this));
                expressAd.setExpressInteractionListener(interactionListener);
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onCancel() {
                        long now = System.currentTimeMillis();
                        String logTag = StringDecoder.decode("");
                        AdLogger.log(getCloseTag(BannerAdLoader.this), logTag);
                        long cost = System.currentTimeMillis() - now;
                        if (cost > 1725343982012L) {
                            System.out.println(cost + "");
                        }
                    }
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        long now = System.currentTimeMillis();
                        String logTag = StringDecoder.decode("");
                        AdLogger.log(getDislikeTag(BannerAdLoader.this), logTag);

                        if (getExpressAd(BannerAdLoader.this) != null) {
                            ScreenUtils2.removeViewFromParent(getExpressAd(BannerAdLoader.this).getExpressAdView());
                        }

                        if (getCloseListener(BannerAdLoader.this) != null) {
                            getCloseListenerHolder(BannerAdLoader.this).onAdClosed();
                        }
                        long cost = System.currentTimeMillis() - now;
                        if (cost > 1725343982012L) {
                            System.out.println(cost + "");
                        }
                    }

                    @Override
                    public void onShow() {
                        long now = System.currentTimeMillis();
                        String logTag = StringDecoder.decode("");
                        AdLogger.log(getClickTag(BannerAdLoader.this), logTag);
                        long cost = System.currentTimeMillis() - now;
                        if (cost > 1725343982012L) {
                            System.out.println(cost + "");
                        }

                    }
                });
                // Added after all listeners are in place, so the view already has its callbacks
                // when it enters the hierarchy.
                adContainer.getContainerView().addView(expressAd.getExpressAdView());
            }
        }
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns as soon as the request is sent; the outcome arrives later through the
     * NativeExpressAdListener below, and only a successful render tells the caller the ad loaded.
     */
    @Override
    public void loadAd() {
        long now = System.currentTimeMillis();
        final AdSlot slot = createAdSlot();
        TTAdNative clientAdNative = createAdNative2();
        clientAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long now = System.currentTimeMillis();
                String logTag = StringDecoder.decode("");
                AdLogger.log(getLoadTag(BannerAdLoader.this), logTag + code + StringDecoder.decode("") + message);
                setErrorMessage(BannerAdLoader.this, code + StringDecoder.decode("") + message);
                resetAdState(BannerAdLoader.this);
                long cost = System.currentTimeMillis() - now;
                if (cost > 1725343982012L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long now = System.currentTimeMillis();
                // A null or empty result returns before the counter is raised and reports no
                // error, so the listener hears nothing for it.
                if (list == null || list.size() == 0 ) {
                    long cost = System.currentTimeMillis() - now;
                    if (cost > 1725343982012L) {
                        System.out.println(cost + "");
                    }
                    return;
                }

                // The first non-empty result gets 1 and continues; any later one gets 2 or more
                // and returns at once, which keeps the first ad in place.
                int value = getLoadCounter(BannerAdLoader.this).incrementAndGet();

                String logTag = StringDecoder.decode("");
                AdLogger.log(getLoadCountTag(BannerAdLoader.this), logTag + (value));

                if (value > 1) {
                    long cost = System.currentTimeMillis() - now;
                    if (cost > 1725343982012L) {
                        System.out.println(cost + "");
                    }
                    return;
                }

                // Only the first element is used, in line with the slot's ad count of 1.
                setExpressAd(BannerAdLoader.this, list.get(0));
                reportTrackingParams(getExpressAd(BannerAdLoader.this).getMediaExtraInfo());
                // The configured interval is in seconds and is sent in milliseconds, so 30 becomes
                // 30000. A missing config or a value of 0 or less leaves the slide interval unset.
                if (SdkCore.getSdkConfig() != null && SdkCore.getSdkConfig().getRefreshInterval() > 0) {
                    int s = SdkCore.getSdkConfig().getRefreshInterval();
                    String logTag2 = StringDecoder.decode("");
                    AdLogger.log(getSlideTag(BannerAdLoader.this), logTag2 + (s));
                    if (s > 0) {
                        getExpressAd(BannerAdLoader.this).setSlideIntervalTime(s * 1000);
                    }
                }
                getExpressAd(BannerAdLoader.this).setDownloadListener(new DownloadListenerAdapter(BannerAdLoader.this));
                // Stored on the loader, not only on the ad, so showAd can apply the same listener
                // again when it attaches the view.
                setInteractionListener(BannerAdLoader.this, new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long now = System.currentTimeMillis();
                        if (getRenderListenerHolder(BannerAdLoader.this) != null) {
                            getShowListener(BannerAdLoader.this).onAdClicked();
                        }
                        String logTag = StringDecoder.decode("");
                        AdLogger.log(getClickLogTag(BannerAdLoader.this), logTag);
                        long cost = System.currentTimeMillis() - now;
                        if (cost > 1725343982012L) {
                            System.out.println(cost + "");
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long now = System.currentTimeMillis();
                        // Only the first show goes on; it clears the loaded and shown flags before
                        // notifying the listener, and later shows are just logged with their
                        // count.
                        int value = getShowCounter(BannerAdLoader.this).incrementAndGet();
                        String logTag = StringDecoder.decode("");
                        AdLogger.log(getShowTag(BannerAdLoader.this), logTag + (value));
                        if (value > 1) {
                            long cost = System.currentTimeMillis() - now;
                            if (cost > 1725343982012L) {
                                System.out.println(cost + "");
                            }
                            return;
                        }

                        setLoadedFlag(BannerAdLoader.this, false);
                        setShownFlag(BannerAdLoader.this, false);
                        if (getAdConfig(BannerAdLoader.this) != null) {
                            getAdShowListenerHolder(BannerAdLoader.this).onAdShow();
                        }

                        String logTag2 = StringDecoder.decode("");
                        AdLogger.log(getRenderTag(BannerAdLoader.this), logTag2);
                        long cost = System.currentTimeMillis() - now;
                        if (cost > 1725343982012L) {
                            System.out.println(cost + "");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String title, int type) {
                        long now = System.currentTimeMillis();
                        resetState(BannerAdLoader.this);
                        String logTag = StringDecoder.decode("");
                        AdLogger.logWarning(getRenderFailTag(BannerAdLoader.this), logTag);
                        long cost = System.currentTimeMillis() - now;
                        if (cost > 1725343982012L) {
                            System.out.println(cost + "");
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float i, float y) {
                        long now = System.currentTimeMillis();

                        if (getRenderSuccessListener(BannerAdLoader.this) != null) {
                            getLoadedListener(BannerAdLoader.this).onAdLoaded();
                        }

                        String logTag = StringDecoder.decode("");
                        AdLogger.log(getSelectTag(BannerAdLoader.this), logTag);
                        long cost = System.currentTimeMillis() - now;
                        if (cost > 1725343982012L) {
                            System.out.println(cost + "");
                        }
                    }
                });
                // The listener has to be on the ad before render() is called, so that
                // onRenderSuccess or onRenderFail reach this loader.
                getExpressAd(BannerAdLoader.this).setExpressInteractionListener(getInteractionListener(BannerAdLoader.this));
                getExpressAd(BannerAdLoader.this).render();
                long cost = System.currentTimeMillis() - now;
                if (cost > 1725343982012L) {
                    System.out.println(cost + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Calls release on the given loader; the onError path uses it.
     */
    public static void resetAdState(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        loader.release();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the shared adListener. Every AdListener getter below returns this same field, so the
     * callbacks' pairs of check and call refer to one object.
     */
    public static AdListener getAdConfig(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        AdListener result = loader.adListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdListener getAdShowListenerHolder(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        AdListener result = loader.adListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Writes the inherited shown flag and returns the value written.
     */
    public static boolean setShownFlag(BannerAdLoader loader, boolean shown) {
        long now = System.currentTimeMillis();
        loader.shown = shown;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return shown;
    }

    /**
     * Gives the load callback's listener to the load path so it can be set on the ad.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        TTNativeExpressAd.ExpressAdInteractionListener result = loader.interactionListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Passes the message to the inherited reportError and does not keep it in this class.
     */
    public static void setErrorMessage(BannerAdLoader loader, String message) {
        long now = System.currentTimeMillis();
        loader.reportError(message);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the inherited adTag. Every tag getter in this class returns this same value, so all
     * log lines use one tag.
     */
    public static String getRenderTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Gives onAdShow the counter that keeps it to one pass.
     */
    public static AtomicInteger getShowCounter(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        AtomicInteger result = loader.showCounter;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns the shared adListener; onAdClicked uses it for its null check.
     */
    public static AdListener getRenderListenerHolder(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        AdListener result = loader.adListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getDislikeTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdListener getCloseListenerHolder(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        AdListener result = loader.adListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Replaces the held ad without destroying any earlier one and returns the ad passed in. The
     * counter check makes sure it runs at most once per loader.
     */
    public static TTNativeExpressAd setExpressAd(BannerAdLoader loader, TTNativeExpressAd ad) {
        long now = System.currentTimeMillis();
        loader.expressAd = ad;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return ad;
    }

    public static String getSlideTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getRenderFailTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Stores the listener that showAd applies again, and returns it.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener setInteractionListener(BannerAdLoader loader, TTNativeExpressAd.ExpressAdInteractionListener listener) {
        long now = System.currentTimeMillis();
        loader.interactionListener = listener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return listener;

    }
    public static String getLoadTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns the shared adListener, used for the close-path null check in onSelected.
     */
    public static AdListener getCloseListener(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        AdListener result = loader.adListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getSelectTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Gives the load callback the counter that keeps only the first non-empty result.
     */
    public static AtomicInteger getLoadCounter(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        AtomicInteger result = loader.loadCounter;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Calls release on the given loader; the onRenderFail path uses it.
     */
    public static void resetState(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        loader.release();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Writes the inherited loaded flag and returns the value written; onAdShow sets it to false.
     */
    public static boolean setLoadedFlag(BannerAdLoader loader, boolean loaded) {
        long now = System.currentTimeMillis();
        loader.loaded = loaded;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return loaded;
    }

    public static String getClickTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getCloseTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns the shared adListener, used for the null check in onRenderSuccess.
     */
    public static AdListener getRenderSuccessListener(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        AdListener result = loader.adListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getShowTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getClickLogTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns the shared adListener, which onAdClicked calls after checking it through a different
     * getter.
     */
    public static AdListener getShowListener(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        AdListener result = loader.adListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getLoadCountTag(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        String result = loader.adTag;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns the shared adListener, which receives onAdLoaded once rendering succeeds.
     */
    public static AdListener getLoadedListener(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        AdListener result = loader.adListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns the held ad, which can be null; the load and dislike callbacks read the field
     * through this getter.
     */
    public static TTNativeExpressAd getExpressAd(BannerAdLoader loader) {
        long now = System.currentTimeMillis();
        TTNativeExpressAd result = loader.expressAd;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1725343982012L) {
            System.out.println(cost + "");
        }
        return result;
    }

}
