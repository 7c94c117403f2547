/*
 * Wraps the Baidu SDK's rewarded video ad as a bidding ad loader. loadAd builds the RewardVideoAd
 * with a listener, applies the app sid, user id, custom data and request parameters, and then
 * starts the load. The SDK callbacks log each event and forward show, click, close, completion,
 * skip and reward results to the shared adListener. Load and video download failures are reported
 * and then release the loader. showAd, getBiddingAd and getAdInfo all read the rewardVideoAd
 * field, so they depend on loadAd having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 激励视频广告提供者
 */
public class RewardVideoAdLoader extends BiddingAdLoader {

    /**
     * Set only by loadAd and null until then; each loadAd call replaces it with a new SDK
     * instance.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdLoader(Context context, AdRequest3 adRequest,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               AdListener adCallback, AdContainer adViewContainer, String adSource) {
        super(context, adRequest, positionConfigItem, adCallback, adViewContainer, adSource);
    }

    /**
     * Always true, so this loader type is one that grants a reward.
     */
    public boolean canReward() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void showAd(Activity activity) {
        // Uses the instance created by an earlier loadAd and does no readiness check of its own.
        rewardVideoAd.show();
    }

    @Override
    public void loadAd() {
        rewardVideoAd = new RewardVideoAd(context, slotId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                AdLogger.logError(logTag, StringDecoder.decode("") + s);

                // Reports the SDK message and then releases the loader; adListener is not called
                // on this path.
                reportError(s);
                release();
            }

            @Override
            public void onAdLoaded() {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                // The price is parsed from the SDK's eCPM level and stored only when bidding. This
                // happens before listeners hear of the load, so the price is already set when
                // onAdLoaded runs.
                if (isBidding()) {
                    setEcpm(parseEcpm(rewardVideoAd.getECPMLevel()));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdSkip(float percentage) {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean success) {
                AdLogger.logInfo(logTag, StringDecoder.decode("") + success);
                if (adListener != null) {
                    // A failed verification casts adListener to ExtendedAdListener and reports an
                    // AdError2 with code -500 instead of calling onRewardVerified.
                    if (success) {
                        AdLogger.logInfo(logTag, StringDecoder.decode(""));
                        adListener.onRewardVerified();
                    } else {
                        ((ExtendedAdListener) adListener).onRewardError(new AdError2(
                                -500, StringDecoder.decode("")));
                    }
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.logError(logTag, StringDecoder.decode(""));
                // A failed video download is handled like a load failure: it is reported and then
                // the loader is released.
                reportError(StringDecoder.decode(""));
                release();
            }
        }, false);
        // Settings are applied after construction and before load(), so the request carries them.
        rewardVideoAd.setAppSid(SdkCore.getSdkConfig().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getCustomData());
        RequestParameters requestParameters = createRequestBuilder()
                .build();
        rewardVideoAd.setRequestParameters(requestParameters);
        rewardVideoAd.load();
    }

    @Override
    public Object getBiddingAd() {
        // Returns the raw SDK object for bidding; it is null before loadAd.
        return rewardVideoAd;
    }

    @Override
    public boolean isReady() {
        // Adds nothing to the inherited readiness check.
        return super.isReady();
    }

    // Reads the SDK's inner ad object through two reflected fields
    @Override
    public Object getAdInfo() throws Throwable {
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
    }
}
