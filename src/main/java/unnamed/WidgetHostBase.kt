/*
 * Base for ad-event hosts: every callback, including attach, is open with an empty body, so
 * subclasses override only what they handle.
 */
package unnamed

import android.view.ViewGroup

abstract class WidgetHostBase() {

    open fun onAdFailed(msg: String) {}

    open fun onAdClicked() {}
    open fun onSkipped() {}
    open fun onAdReward() {}
    open fun onVideoFinished() {}
    open fun onAdShowed() {}
    open fun onAdLoaded() {}
    open fun onAdClosed() {}
    open fun attach(parent: ViewGroup? = null) {}
    open fun onRewardFinish() {}

    open fun onAdError(error: AdError2) {}
}
