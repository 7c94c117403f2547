/*
 * Adapts one NativeResponse from the Baidu mobile ads SDK to the NativeAdData contract. The text,
 * icon and logo getters read straight from the response, while getMediaView and getImageUrls build
 * their results once and cache them in fields. Display goes through registerViews. It hands the
 * given views to the SDK with an interaction listener that forwards exposure and click events to
 * the base class through notifyExposed and notifyClicked. getMediaView depends on the Context
 * stored at construction, and every getter dereferences the inherited response without a null
 * check; only registerViews checks it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAdData<NativeResponse> {
    /**
     * Only getMediaView reads this; while it is null, getMediaView returns null even for a video
     * ad.
     */
    private Context context;
    /**
     * Cached video view, created by the first getMediaView call that finds a video and a context,
     * and returned unchanged by later calls.
     */
    public XNativeView nativeView;

    // Gives the interaction listener access to the ad response
    public static Object getResponse(BaiduNativeAd m) {
        long startTime = System.currentTimeMillis();
        // Returns the inherited response typed as Object; the exposure callback in registerViews
        // casts it back to NativeResponse.
        Object response = m.response;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return response;
    }

    public void setContext(Context context) {
        long startTime = System.currentTimeMillis();
        // Set once by the constructor; a null value here leaves getMediaView unable to build its
        // view.
        this.context = context;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The response and bidding listener are handed to NativeAdData, and the context is kept for
     * getMediaView.
     */
    public BaiduNativeAd(Context context, NativeResponse nativeResponse, AdListener biddingListener) {
        super(nativeResponse, biddingListener);
        setContext(context);
    }

    @Override // unnamed.NativeAdData
    public void bindView(@NonNull ViewGroup viewGroup, @NonNull View view) {
        long startTime = System.currentTimeMillis();
        boolean found = false;
        try {
            // Looks up, by reflection, a method declared on NativeAdData itself with parameters
            // (ViewGroup, List), whose name comes from StringDecoder. getDeclaredMethod ignores
            // inherited methods, and a miss throws NoSuchMethodException, whose stack trace is
            // printed.
            NativeAdData.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            found = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Only when the lookup failed is the single view wrapped in a one-element list and
        // registered with viewGroup as its container; when the lookup succeeds, bindView registers
        // nothing itself.
        if (!found) {
            AdLogger.warn(null, StringDecoder.decode(""));
            ArrayList arrayList = new ArrayList();
            arrayList.add(view);
            registerViews(viewGroup, arrayList);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
    }

    @Override // unnamed.NativeAdData
    public String getLogoUrl() {
        long startTime = System.currentTimeMillis();
        // getBaiduLogoUrl is called twice, once for the debug log and once for the returned value.
        AdLogger.debug(null, StringDecoder.decode("") + this.response.getBaiduLogoUrl());
        String baiduLogoUrl = this.response.getBaiduLogoUrl();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return baiduLogoUrl;
    }

    @Override // unnamed.NativeAdData
    public View getMediaView() {
        long startTime = System.currentTimeMillis();
        // A video needs both a non-empty URL and a positive duration. For example, a null URL, or
        // a URL with duration 0, returns null before the context is even checked.
        if (TextUtils.isEmpty(this.response.getVideoUrl()) || this.response.getDuration() <= 0) {
            AdLogger.debug(null, StringDecoder.decode(""));
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1725343975253L) {
                System.out.println(duration + "");
            }
            return null;
        } else if (this.context == null) {
            AdLogger.warn(null, StringDecoder.decode(""));
            long duration2 = System.currentTimeMillis() - startTime;
            if (duration2 > 1725343975253L) {
                System.out.println(duration2 + "");
            }
            return null;
        } else {
            // Built only once: later calls return the same view, already bound to this response,
            // without configuring or rendering it again. The progress bar is gray on black and 1
            // dp high, and the response is attached before render is called.
            if (this.nativeView == null) {
                this.nativeView = new XNativeView(this.context);
                this.nativeView.setShowProgress(true);
                this.nativeView.setProgressBarColor(Color.GRAY);
                this.nativeView.setProgressBackgroundColor(Color.BLACK);
                this.nativeView.setProgressHeightInDp(1);
                this.nativeView.setNativeItem(this.response);
                this.nativeView.render();
            }
            XNativeView view = this.nativeView;
            long duration3 = System.currentTimeMillis() - startTime;
            if (duration3 > 1725343975253L) {
                System.out.println(duration3 + "");
            }
            return view;
        }
    }

    @Override // unnamed.NativeAdData
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        // Cached on the first call, and the same list object is returned afterwards, so a caller
        // that modifies it changes what later calls see.
        if (this.imageUrls == null) {
            this.imageUrls = new ArrayList();
            // A single main image wins, and the multi-picture list is used only when the main URL
            // is null or empty. With neither, the cache stays an empty, non-null list; for
            // example, imageUrl "" with no multi-pics gives [].
            if (!TextUtils.isEmpty(this.response.getImageUrl())) {
                this.imageUrls.add(this.response.getImageUrl());
            } else if (this.response.getMultiPicUrls() != null && this.response.getMultiPicUrls().size() > 0) {
                this.imageUrls.addAll(this.response.getMultiPicUrls());
            }
        }
        List<String> list = this.imageUrls;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return list;
    }

    @Override // unnamed.NativeAdData
    public String getBrandName() {
        long startTime = System.currentTimeMillis();
        String brandName = this.response.getBrandName();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return brandName;
    }

    @Override // unnamed.NativeAdData
    public String getDesc() {
        long startTime = System.currentTimeMillis();
        String desc = this.response.getDesc();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return desc;
    }

    @Override // unnamed.NativeAdData
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String iconUrl = this.response.getIconUrl();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return iconUrl;
    }

    @Override // unnamed.NativeAdData
    public void recordShow() {
        // Does nothing here; the impression is recorded by onADExposed in the listener that
        // registerViews installs.
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
    }

    @Override // unnamed.NativeAdData
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String title = this.response.getTitle();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return title;
    }

    @Override // unnamed.NativeAdData
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        // Picks the download label when isDownloadAd is true and the detail label otherwise. The
        // label is resolved through the application from SdkCore, so it does not depend on the
        // stored context.
        int baidu_ad_btn_ad_download = isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String string = SdkCore.getApplication().getResources().getString(baidu_ad_btn_ad_download);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return string;
    }

    @Override // unnamed.NativeAdData
    public void registerViews(@NonNull ViewGroup viewGroup, @NonNull List<View> list) {
        // view starts as the container and becomes the view the exposure callback reports an
        // impression for; it is tracked separately because viewGroup may be replaced below.
        View view = viewGroup;
        long startTime = System.currentTimeMillis();
        // Nothing is registered for a null response or a null or empty list, and then no exposure
        // or click is ever forwarded.
        if (this.response != null && list != null && list.size() > 0) {
            // Without a container, fall back to the first view or its parent
            if (viewGroup == null) {
                View firstView = list.get(0);
                if (firstView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) firstView;
                    view = viewGroup;
                } else if (firstView.getParent() != null) {
                    // getParent returns a ViewParent, so this branch expects the parent of the
                    // first view to be a ViewGroup.
                    viewGroup = (ViewGroup) firstView.getParent();
                    view = viewGroup;
                } else {
                    // When the first view is neither a ViewGroup nor attached to a parent,
                    // registration still goes ahead, with a null container and a null impression
                    // view.
                    viewGroup = null;
                    view = null;
                }
            }
            // Copied into a final local because the anonymous listener can only capture
            // effectively final variables, and both view and viewGroup are reassigned above.
            final View exposedView = view;
            // The same list is passed for both list parameters of registerViewForInteraction.
            this.response.registerViewForInteraction(viewGroup, list, list, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    long startTime = System.currentTimeMillis();
                    AdLogger.warn(null, StringDecoder.decode(""));
                    ((NativeResponse) BaiduNativeAd.getResponse(BaiduNativeAd.this)).recordImpression(exposedView);
                    BaiduNativeAd.this.notifyExposed();
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1725343975253L) {
                        System.out.println(duration + "");
                    }
                }

                @Override
                public void onADExposureFailed(int i) {
                    // Exposure failures are ignored: the error code is neither logged nor
                    // forwarded.
                    long startTime2 = System.currentTimeMillis();
                    long duration2 = System.currentTimeMillis() - startTime2;
                    if (duration2 > 1725343975253L) {
                        System.out.println(duration2 + "");
                    }
                }

                @Override
                public void onADStatusChanged() {
                    long startTime3 = System.currentTimeMillis();
                    // A status change is only logged; nothing is forwarded.
                    AdLogger.warn(null, StringDecoder.decode(""));
                    long duration3 = System.currentTimeMillis() - startTime3;
                    if (duration3 > 1725343975253L) {
                        System.out.println(duration3 + "");
                    }
                }

                @Override
                public void onAdClick() {
                    long startTime4 = System.currentTimeMillis();
                    AdLogger.warn(null, StringDecoder.decode(""));
                    // Only this click callback notifies the base class; onAdUnionClick below just
                    // logs.
                    BaiduNativeAd.this.notifyClicked();
                    long duration4 = System.currentTimeMillis() - startTime4;
                    if (duration4 > 1725343975253L) {
                        System.out.println(duration4 + "");
                    }
                }

                @Override
                public void onAdUnionClick() {
                    long startTime5 = System.currentTimeMillis();
                    AdLogger.warn(null, StringDecoder.decode(""));
                    long duration5 = System.currentTimeMillis() - startTime5;
                    if (duration5 > 1725343975253L) {
                        System.out.println(duration5 + "");
                    }
                }
            });
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
    }

    @Override // unnamed.NativeAdData
    public String getAdSourceName() {
        long startTime = System.currentTimeMillis();
        // The name is whatever StringDecoder returns for this argument, decoded again on each
        // call.
        String s = StringDecoder.decode("");
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return s;
    }

    @Override // unnamed.NativeAdData
    public int getLogoResId() {
        long startTime = System.currentTimeMillis();
        // A bundled mipmap id that is the same for every response.
        int i = R.mipmap.ygsdk_baidu_ad_logo;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return i;
    }

    @Override // unnamed.NativeAdData
    public boolean isDownloadAd() {
        long startTime = System.currentTimeMillis();
        // Only action type 2 counts as a download ad; getButtonText picks its label from this
        // result.
        boolean isDownload = this.response.getAdActionType() == 2;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1725343975253L) {
            System.out.println(duration + "");
        }
        return isDownload;
    }
}
