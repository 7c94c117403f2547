/*
 * Adapts the SDK's RewardVideoAd to the BiddingAdLoader contract. loadAd builds the ad with a
 * callback listener, configures it and starts the load, and showAd later plays it. The SDK
 * callbacks reach the adapter through static accessors, which read the inherited slotId and
 * adListener fields or forward to reportError, notifyLoadFailed and setEcpm. The rewardVideoAd
 * field is set only in loadAd, so getBiddingAd, showAd and getAdInfo depend on a prior loadAd.
 * Each method except the constructor wraps its work in the same elapsed-time measurement.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * Holds one SDK ad object per adapter instance, and each loadAd call replaces the previous one
 * with a new RewardVideoAd.
 */
public class RewardVideoAdapter2 extends BiddingAdLoader {
    /**
     * Null until loadAd runs. The listener reads it back through getRewardVideoAd to get the eCPM
     * level.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * All arguments go unchanged to the superclass. The context, slotId and adListener fields used
     * below are inherited, so this class adds no state here.
     */
    public RewardVideoAdapter2(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionTag, AdListener listener, AdContainer container, String str) {
        super(context, adRequest, positionTag, listener, container, str);
    }

    @Override
    public Object getBiddingAd() {
        long start = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - start;
        // The elapsed milliseconds are printed only past this fixed threshold; otherwise the
        // timing has no effect on the returned value.
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return this.rewardVideoAd;
    }

    @Override
    public boolean isReady() {
        long start = System.currentTimeMillis();
        boolean ready = super.isReady();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return ready;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        this.rewardVideoAd.show();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        // The anonymous listener reaches adapter state only through the static accessors below,
        // each given RewardVideoAdapter2.this.
        this.rewardVideoAd = new RewardVideoAd(this.context, this.slotId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                long start = System.currentTimeMillis();
                AdLogger.info(RewardVideoAdapter2.getPositionId(RewardVideoAdapter2.this), StringDecoder.decode(""));
                // The guard and the call use different accessors, but both return
                // target.adListener, so the check covers the listener that is invoked.
                if (RewardVideoAdapter2.getFeedbackListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getRewardListener(RewardVideoAdapter2.this).onAdShowed();
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343975270L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                AdLogger.info(RewardVideoAdapter2.getSlotId(RewardVideoAdapter2.this), StringDecoder.decode(""));
                if (RewardVideoAdapter2.getCloseListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getShowListener(RewardVideoAdapter2.this).onAdClicked();
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343975270L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onAdClose(float f) {
                long start = System.currentTimeMillis();
                AdLogger.info(RewardVideoAdapter2.getCodeId(RewardVideoAdapter2.this), StringDecoder.decode(""));
                if (RewardVideoAdapter2.getAdCallback(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getDownloadListener(RewardVideoAdapter2.this).onAdClosed();
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343975270L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onAdFailed(String str) {
                long start = System.currentTimeMillis();
                AdLogger.error(RewardVideoAdapter2.getAdKey(RewardVideoAdapter2.this), StringDecoder.decode("") + str);
                RewardVideoAdapter2.notifyError(RewardVideoAdapter2.this, str);
                RewardVideoAdapter2.advanceToNextAd(RewardVideoAdapter2.this);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343975270L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void playCompletion() {
                long start = System.currentTimeMillis();
                AdLogger.info(RewardVideoAdapter2.getTagId(RewardVideoAdapter2.this), StringDecoder.decode(""));
                if (RewardVideoAdapter2.getClickListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getSessionListener(RewardVideoAdapter2.this).onPlayCompleted();
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343975270L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onAdSkip(float f) {
                long start = System.currentTimeMillis();
                AdLogger.info(RewardVideoAdapter2.getSourceId(RewardVideoAdapter2.this), StringDecoder.decode(""));
                if (RewardVideoAdapter2.getSkipListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getSkipCallback(RewardVideoAdapter2.this).onSkippedVideo();
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343975270L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                AdLogger.info(RewardVideoAdapter2.getPlacementId(RewardVideoAdapter2.this), StringDecoder.decode(""));
                // Only bidding loads record a price. The SDK's eCPM level goes through parseEcpm
                // into a Double, and reportEcpm then hands it to setEcpm.
                if (RewardVideoAdapter2.this.isBidding()) {
                    RewardVideoAdapter2 rewardVideoAdapter2 = RewardVideoAdapter2.this;
                    RewardVideoAdapter2.reportEcpm(RewardVideoAdapter2.this, rewardVideoAdapter2.parseEcpm(RewardVideoAdapter2.getRewardVideoAd(rewardVideoAdapter2).getECPMLevel()));
                }
                // Listeners are told the ad loaded only after the video has downloaded.
                if (RewardVideoAdapter2.getLoadListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getAdListener(RewardVideoAdapter2.this).onAdLoaded();
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343975270L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onRewardVerify(boolean z) {
                long start = System.currentTimeMillis();
                if (z && RewardVideoAdapter2.getRewardListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getRewardListener(RewardVideoAdapter2.this).onRewardVerified();
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343975270L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                AdLogger.error(RewardVideoAdapter2.getAdUnitId(RewardVideoAdapter2.this), StringDecoder.decode(""));
                RewardVideoAdapter2.notifyDownloadError(RewardVideoAdapter2.this, StringDecoder.decode(""));
                RewardVideoAdapter2.advanceAd(RewardVideoAdapter2.this);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343975270L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                AdLogger.info(RewardVideoAdapter2.getKeyId(RewardVideoAdapter2.this), StringDecoder.decode(""));
                long duration = System.currentTimeMillis() - start;
                if (duration > 1725343975270L) {
                    System.out.println(duration + "");
                }
            }
        }, false);
        // The app id comes from the shared SdkCore configuration, not from the position data held
        // by this adapter.
        this.rewardVideoAd.setAppSid(SdkCore.getSdkConfig().getAppSid());
        this.rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // User id, extra info and request parameters come from the superclass helpers getUserId,
        // getCustomData and createRequestBuilder.
        this.rewardVideoAd.setUserId(getUserId());
        this.rewardVideoAd.setExtraInfo(getCustomData());
        this.rewardVideoAd.setRequestParameters(createRequestBuilder().build());
        // Starts the request; the results arrive later through the listener callbacks above.
        this.rewardVideoAd.load();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
    }

    // Reads a nested private field of the SDK ad object by reflection
    @Override
    public Object getAdInfo() throws Throwable {
        long start = System.currentTimeMillis();
        // Two reflective hops: the first field is read from rewardVideoAd, and the second from the
        // object that read returns. Nothing here catches a failure in either hop, so it propagates
        // to the caller.
        Object result = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.rewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * This and the other String accessors in this class (getPlacementId, getPositionId, getSlotId,
     * getCodeId, getTagId, getAdUnitId, getAdKey, getKeyId) each return the inherited slotId. The
     * callbacks use them only as the log key.
     */
    public static String getSourceId(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        String result = target.slotId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Used by onVideoDownloadSuccess to read the eCPM level; returns null if loadAd has not run.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        RewardVideoAd result = target.rewardVideoAd;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Each listener-typed accessor in this class returns the same inherited adListener field, so
     * the different names never pick different listeners.
     */
    public static AdListener getDownloadListener(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Used both as the guard and as the callee in onRewardVerify, and as the callee in onAdShow.
     */
    public static AdListener getRewardListener(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Serves as the null guard before onAdLoaded in onVideoDownloadSuccess.
     */
    public static AdListener getLoadListener(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Forwards the message to reportError exactly as notifyError does; this variant is called from
     * onVideoDownloadFailed.
     */
    public static void notifyDownloadError(RewardVideoAdapter2 target, String str) {
        long start = System.currentTimeMillis();
        target.reportError(str);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
    }

    public static String getPlacementId(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        String result = target.slotId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Forwards the SDK failure reason from onAdFailed to the inherited reportError.
     */
    public static void notifyError(RewardVideoAdapter2 target, String reason) {
        long start = System.currentTimeMillis();
        target.reportError(reason);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
    }

    public static String getPositionId(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        String result = target.slotId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getSlotId(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        String result = target.slotId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Calls notifyLoadFailed on the target after onAdFailed has reported the error; advanceAd does
     * the same for onVideoDownloadFailed.
     */
    public static void advanceToNextAd(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        target.notifyLoadFailed();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Gives onAdLoaded's sibling callback playCompletion the listener on which to call
     * onPlayCompleted.
     */
    public static AdListener getSessionListener(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Null guard for the skip callback, paired with getSkipCallback, which reads the same field.
     */
    public static AdListener getSkipListener(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * The only path to setEcpm in this class, reached from onVideoDownloadSuccess and only when
     * isBidding is true.
     */
    public static void reportEcpm(RewardVideoAdapter2 target, Double d) {
        long start = System.currentTimeMillis();
        target.setEcpm(d);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Gives onAdClick the listener that receives onAdClicked.
     */
    public static AdListener getShowListener(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Null guard before onAdClosed in onAdClose.
     */
    public static AdListener getAdCallback(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Callee for onAdLoaded once the download has succeeded.
     */
    public static AdListener getAdListener(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getCodeId(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        String result = target.slotId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Log key for playCompletion.
     */
    public static String getTagId(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        String result = target.slotId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getAdUnitId(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        String result = target.slotId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Log key for onAdFailed, whose error log appends the SDK reason to the message.
     */
    public static String getAdKey(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        String result = target.slotId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Log key for the SDK's onAdLoaded callback, which only logs.
     */
    public static String getKeyId(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        String result = target.slotId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Gives onAdSkip the listener on which to call onSkippedVideo.
     */
    public static AdListener getSkipCallback(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Null guard in onAdShow.
     */
    public static AdListener getFeedbackListener(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Null guard in onAdClick.
     */
    public static AdListener getCloseListener(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Null guard in playCompletion.
     */
    public static AdListener getClickListener(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        AdListener result = target.adListener;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Same effect as advanceToNextAd, reached from onVideoDownloadFailed after notifyDownloadError
     * has run.
     */
    public static void advanceAd(RewardVideoAdapter2 target) {
        long start = System.currentTimeMillis();
        target.notifyLoadFailed();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1725343975270L) {
            System.out.println(duration + "");
        }
    }
}
