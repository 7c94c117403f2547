/*
 * Holds one interstitial ad slot and one listener at object level, so loading and showing can
 * happen at different times. load builds an AdSlotController for AD_20002 and shows it at once.
 * Its page events report states to whichever callback is stored when they fire, and pause and stop
 * post sticky EventBus AdEvents. show stores the listener first and shows the ad only when its
 * state is LOADED; otherwise it reports FINISH at once and drops the slot.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus

object InterstitialAdHelper {
    private var ad: AdSlotController? = null
    var callback: AdCallback2? = null
    fun show(activity: Activity, listener: AdCallback2?) {
        callback = listener
        if (ad?.state == AdStateEnum.LOADED) {
            ad?.showAd(activity)
        } else {
            listener?.onStateChange(AdStateEnum.FINISH)
            ad = null
        }
    }

    fun load(activity: Activity) {
        // When the main bridge says to skip ads, nothing is built or shown and any earlier slot is
        // left as it was.
        if (MainActivity.bridge.shouldSkipAd()) return
        Tag.log(StringDecoder.decode(""))
        ad = AdSlotController.Builder(AdTag.AD_20002)
            .withListener(object : PageEventAdapter() {
                override fun onPageCreated(controller: AdSlotController) {
                    super.onPageCreated(controller)
                    // Clearing the callback after CLOSE means later events from this slot reach no
                    // listener until show stores a new one.
                    callback?.onStateChange(AdStateEnum.CLOSE)
                    callback = null
                }

                override fun onPageStarted(controller: AdSlotController) {
                    super.onPageStarted(controller)
                    callback?.onStateChange(AdStateEnum.FINISH)
                }

                override fun onPageResumed(controller: AdSlotController) {
                    super.onPageResumed(controller)
                    callback?.onStateChange(AdStateEnum.SHOW_FAILED)
                }

                override fun onPagePaused(controller: AdSlotController) {
                    super.onPagePaused(controller)
                    // Sticky posts keep the last event for subscribers that register later; pause
                    // sends code 0 and stop sends code 1.
                    EventBus.getDefault()
                        .postSticky(AdEvent(StringDecoder.decode(""), 0))
                }

                override fun onPageStopped(controller: AdSlotController) {
                    super.onPageStopped(controller)
                    EventBus.getDefault()
                        .postSticky(AdEvent(StringDecoder.decode(""), 1))
                }
            })
            .build()
        ad?.showAd(activity)
    }
}
