/*
 * Loads one native feed ad through the Baidu mobads native manager and exposes it for bidding and
 * display. loadAd must finish before showAd, getBiddingAd or getAdInfo are useful, because
 * nativeResponse and adObject are filled in by the load callback. On success the first response is
 * kept. When bidding is on, its eCPM level is parsed into a price. The response is then wrapped in
 * a BaiduNativeAd before the listener hears onAdLoaded. An empty result, a failure or no ad each
 * record an error and call notifyLoadFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd extends BiddingAdLoader {

    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public BaiduFeedAd(
            Context context,
            AdRequest3 adRequest,
            PositionConfigBean.PositionConfigItem configItem,
            AdListener listener,
            AdContainer container,
            String adIntervalTime
    ) {
        super(context, adRequest, configItem, listener, container, adIntervalTime);
        // The manager is bound to the inherited channelId once, and every later loadAd call reuses
        // it.
        nativeManager = new BaiduNativeManager(context, channelId);
    }

    @Override
    public Object getBiddingAd() {
        // Null until a feed load succeeds.
        return nativeResponse;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {
        // With no loaded ad nothing is wired up, yet shown is still set to true below.
        if (adObject != null) {
            // Only the native wrapper is switched to the showing activity, replacing the context
            // it was given at load time.
            if (adObject instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adObject).setContext(activity);
            }
            adObject.setCallback(new AdCallback3(adListener, null) {
                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }
        shown = true;
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = createRequestBuilder().build();
        // The app sid comes from the global SDK config and is applied before every request.
        String adsid = SdkCore.getSdkConfig().getAppSid();
        nativeManager.setAppSid(adsid);
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AdLogger.logInfo(logTag, StringDecoder.getText(""));
                // A null or empty list counts as a failed load, handled the same way as onNoAd.
                if (list == null || list.size() == 0) {
                    setLastError(StringDecoder.getText(""));
                    notifyLoadFailed();
                    return;
                }
                // Only the first response is used, and any others in the list are ignored.
                nativeResponse = list.get(0);
                // Outside bidding mode the eCPM is left untouched.
                if (isBidding()) {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setEcpm(price);
                }
                adObject = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int i, String msg) {
                // The error text joins the numeric code and the SDK message.
                String message2 = i + StringDecoder.getText("") + msg;
                AdLogger.logError(logTag, StringDecoder.getText("") + message2);
                setLastError(message2);
                notifyLoadFailed();
            }

            @Override
            public void onNoAd(int i, String msg) {
                String message2 = i + StringDecoder.getText("") + msg;
                AdLogger.logError(logTag, StringDecoder.getText("") + message2);
                setLastError(message2);
                notifyLoadFailed();
            }

            // Video download results are only logged and do not change the load state.
            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.logInfo(logTag, StringDecoder.getText(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.logError(logTag, StringDecoder.getText(""));
            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    // Reads an internal field of the loaded response by reflection
    @Override
    public Object getAdInfo() throws Throwable {
        // Reads from nativeResponse, so this only returns data after a successful load.
        Object o = ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.getText("")).get();
        return o;
    }
}
