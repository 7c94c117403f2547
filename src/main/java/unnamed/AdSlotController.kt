/*
 * Wraps one ad position: showAd checks canShowAd, then builds a fresh AdPositionLoader whose
 * AdListener callbacks update state, toggle the container view's visibility and forward each event
 * to the PageEventAdapter. Instances come only from Builder, which copies id, description, type,
 * container, listener and flags into the private constructor. loadAd reuses the loader made by the
 * last showAd, so it has effect only after showAd has run. Loader events reach adapter methods
 * with other names; for example, a load failure and a refused show both arrive at onPageStopped.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag

/**
 * Loads and shows one ad slot and reports its state to a [PageEventAdapter].
 */
class AdSlotController private constructor(
    private var ad_id: String,
    private var ad_des: String,
    private var ad_type: AdType
) {

    /**
     * containerView is hidden before each request and on close or show failure, and made visible
     * once loaded; when container is null these visibility calls are skipped.
     */
    private var container: AdContainer? = null

    private var mAdListener: PageEventAdapter? = null

    /**
     * Replaced on every showAd and null until the first call, so loadAd does nothing before then.
     */
    private var mAdLoader: AdPositionLoader? = null

    /**
     * When set, every onAdLoaded calls loadAd with the same activity and no container.
     */
    private var autoLoadAfterShow = false /*用于特殊处理  此开关开启时   showAd后自动加载广告*/

    var extra: Any? = null
        private set

    /**
     * Skips only the FULL and INSERT blocking and frequency checks; the AdManager and VIP checks
     * still apply.
     */
    private var skipDefaultCheck = false /*跳过默认的checkcanShowAd*/

    /**
     * Written only by the AdListener callbacks, so it stays INITIAL when showAd is refused.
     */
    var state: AdStateEnum =
        AdStateEnum.INITIAL
        private set


    private val tag = StringDecoder.decode("")

    /**
     * 是否能显示广告
     */
    private val canShowAd: Boolean
        get() {
            if (!AdManager.canShowAd()) return false

            // A VIP result returns false before skipDefaultCheck is consulted, so VIP users get no
            // ads even from slots built with skipChecks.
            var can = AppUserManager.hasVipOne()
            if (can) return false

            if (skipDefaultCheck) return true
            // Only FULL and INSERT face blocking and frequency limits: a FULL slot with
            // isLimited() true returns false, while a MOTIVATIONAL slot falls through to true.
            when (ad_type) {
                AdType.FULL,
                AdType.INSERT -> {
                    can = AdStatistics.isBlocked()
                    if (can) {
                        Tag.log("${ad_des}" + StringDecoder.decode("") + "${ad_id}" + StringDecoder.decode(""), tag)
                        return false
                    }
                    can = AdFrequencyGuard.isLimited()
                    if (can) {
                        Tag.log("${ad_des}" + StringDecoder.decode("") + "${ad_id}" + StringDecoder.decode(""), tag)
                        return false
                    }
                }
                else -> {}
            }

            return true
        }

    fun showAd(activity: Activity) {

        val can = canShowAd
        if (can) {
            // Stays hidden until onAdLoaded makes it visible again.
            container?.containerView?.visibility = View.GONE
            val adRequest2 = AdRequest2(ad_id)
            // Each call drops the previous loader reference and registers a new listener that
            // captures this activity.
            mAdLoader = AdPositionLoader(activity, adRequest2, container, object : AdListener {
                override fun onAdFailed(errorInfo: String) {
                    state = AdStateEnum.LOAD_FAILED
                    Tag.log("${ad_des}" + StringDecoder.decode("") + "${ad_id}" + StringDecoder.decode(""), tag)
                    mAdListener?.onPageStopped(this@AdSlotController)
                }

                override fun onAdClosed() {
                    state = AdStateEnum.CLOSE
                    Tag.log("${ad_des}" + StringDecoder.decode("") + "${ad_id}" + StringDecoder.decode(""), tag)
                    // Closing marks the slot finished for every ad type, whereas onAdFinish does
                    // so only for FULL.
                    AdStatistics.markFinished(ad_id)
                    container?.containerView?.visibility = View.GONE
                    mAdListener?.onPageCreated(this@AdSlotController)
                }

                override fun onAdShowFailed() {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.log("${ad_des}" + StringDecoder.decode("") + "${ad_id}" + StringDecoder.decode(""), tag)
                    container?.containerView?.visibility = View.GONE
                    mAdListener?.onPageResumed(this@AdSlotController)
                }

                override fun onAdShowed() {
                    state = AdStateEnum.SHOWED
                    Tag.log("${ad_des}" + StringDecoder.decode("") + "${ad_id}" + StringDecoder.decode(""), tag)
                    // FULL, INSERT and MOTIVATIONAL shows are recorded with this controller; other
                    // types skip the statistics.
                    when (ad_type) {
                        AdType.FULL,
                        AdType.INSERT,
                        AdType.MOTIVATIONAL -> {
                            AdStatistics.recordShow(ad_id, this@AdSlotController)
                        }
                        else -> {}
                    }
                    mAdListener?.onPageDestroyed(this@AdSlotController)
                }

                override fun onAdLoaded() {
                    state = AdStateEnum.LOADED
                    Tag.log("${ad_des}" + StringDecoder.decode("") + "${ad_id}" + StringDecoder.decode(""), tag)
                    container?.containerView?.visibility = View.VISIBLE
                    mAdListener?.onPagePaused(this@AdSlotController)
                    // Reloads through the current loader with a null container.
                    if (autoLoadAfterShow) {
                        loadAd(activity)
                    }
                }

                // Handled the same as onAdShowFailed; errorInfo is not used.
                override fun onAdShowError(errorInfo: AdError2?) {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.log("${ad_des}" + StringDecoder.decode("") + "${ad_id}" + StringDecoder.decode(""), tag)
                    container?.containerView?.visibility = View.GONE
                    mAdListener?.onPageResumed(this@AdSlotController)
                }

                override fun onAdFinish() {
                    state = AdStateEnum.FINISH
                    Tag.log("${ad_des}" + StringDecoder.decode("") + "${ad_id}" + StringDecoder.decode(""), tag)
                    when (ad_type) {
                        AdType.FULL -> {
                            AdStatistics.markFinished(ad_id)
                        }
                        else -> {}
                    }
                    mAdListener?.onPageStarted(this@AdSlotController)
                }

            })
            // The session starts only when the loader reports a non-empty position key; otherwise
            // this method starts nothing and calls no adapter method.
            if (!TextUtils.isEmpty(mAdLoader?.getPositionKey())) mAdLoader?.startSession()
        } else {
            // A refusal reports through onPageStopped, the same callback as a load failure.
            mAdListener?.onPageStopped(this@AdSlotController)
        }
    }

    /**
     * Removes child views but leaves visibility and state unchanged.
     */
    fun clearAd() {
        container?.containerView?.removeAllViews()
    }

    /**
     * Delegates to the loader from the last showAd; adContainer defaults to null.
     */
    fun loadAd(activity: Activity, adContainer: AdContainer? = null) {
        mAdLoader?.resetLoaderWithContainer(activity, adContainer)
    }

    /**
     * Flags default to off and the optional fields to null until the matching builder method is
     * called.
     */
    class Builder {
        private var ad_id: String
        private var ad_des: String
        private var ad_type: AdType
        private var extra: Any? = null
        private var container: AdContainer? = null
        private var skipDefaultCheck = false
        private var autoLoadAfterShow = false
        private var mAdListener: PageEventAdapter? = null

        /**
         * Takes the code, description and type from the AdTag.
         */
        constructor(adTag: AdTag) : this(adTag.adCode, adTag.adDes, adTag.adType)
        constructor(
            ad_id: String, des: String, ad_type: AdType
        ) {
            this.ad_id = ad_id
            this.ad_des = des
            this.ad_type = ad_type
        }

        fun withExtra(extra: Any?): Builder {
            this.extra = extra
            return this
        }

        fun withContainer(container: AdContainer): Builder {
            this.container = container
            return this
        }

        fun skipChecks(): Builder {
            this.skipDefaultCheck = true
            return this
        }

        fun autoShow(): Builder {
            this.autoLoadAfterShow = true
            return this
        }

        /**
         * Copies every field into a new controller, so one Builder can yield several controllers
         * with the same settings.
         */
        fun build(): AdSlotController {
            val adRequest2 = AdSlotController(ad_id, ad_des, ad_type)
            adRequest2.extra = this.extra
            adRequest2.container = container
            adRequest2.mAdListener = this.mAdListener
            adRequest2.autoLoadAfterShow = this.autoLoadAfterShow
            adRequest2.skipDefaultCheck = skipDefaultCheck
            return adRequest2
        }

        fun withListener(listener: PageEventAdapter): Builder {
            this.mAdListener = listener
            return this
        }
    }
}
