package unnamed;

/**
 * Receives what happens to one ad: the ad sources' loaders call it, each with the events its SDK has.
 */
public interface AdListener {
    default void onAdLoaded() {}

    default void onAdReady() {}

    default void onAdFailed(String msg) {}

    default void onLoadFailed() {}

    default void onAdShow() {}

    default void onAdShowed() {}

    default void onAdShown() {}

    default void onAdPresent() {}

    default void onAdShowFailed() {}

    default void onAdShowError(AdError2 error) {}

    default void onAdExposure() {}

    default void onADExposed() {}

    default void onAdClicked() {}

    /** What the shown ad reported about itself (source, prices). */
    default void onAdEventInfo(AdEventInfo info) {}

    default void onAdClosed() {}

    default void closeAd() {}

    default void onPageDismissed() {}

    default void onAdFinish() {}

    default void onSkippedVideo() {}

    default void onVideoFinish() {}

    default void onVideoFinished() {}

    default void onVideoPlayEnd() {}

    default void onPlayCompleted() {}

    default void onRewardEarned() {}

    default void onRewardVerified() {}

    default void notifyShow() {}

    default void notifyClose() {}

    default void notifyComplete() {}
}
