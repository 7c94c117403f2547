/*
 * Shows an ad for a tag and wraps it in a dialog that appears only while the ad page is paused.
 * showAd creates the AdContainerDialog and an auto-showing AdSlotController, and that controller's
 * listener drives the dialog. A pause binds the controller into the dialog and shows it, while
 * creation or resumption dismisses it.
 */
package unnamed

import android.app.Activity
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.ad.AdContainerDialog
import com.dalritro.pipi.wallpaper.base.ad.AdTag

object AdPopupHelper {

    /**
     * Shows the dialog with no animation and ignores back presses and outside touches, so only
     * dismissPopup from the listener in showAd closes it.
     */
    private fun showPopup(activity: Activity, adContainerDialog: AdContainerDialog){
        DialogFactory.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupAnimation(PopupAnimation.NoAnimation)
                .asCustom(adContainerDialog)
                .show()
    }

    fun showAd(activity: Activity, adTagId: AdTag) {
        val adContainerDialog = AdContainerDialog(activity)

        AdSlotController
            .Builder(adTagId)
            .autoShow()
            .withListener(object : PageEventAdapter() {
                override fun onPageCreated(slotController: AdSlotController) {
                    super.onPageCreated(slotController)
                    adContainerDialog.dismissPopup()
                }

                override fun onPageResumed(slotController: AdSlotController) {
                    super.onPageResumed(slotController)
                    adContainerDialog.dismissPopup()
                }

                override fun onPagePaused(slotController: AdSlotController) {
                    super.onPagePaused(slotController)
                    adContainerDialog.bindAdProvider(slotController)
                    showPopup(activity, adContainerDialog)
                }
            })
            .build()
            .showAd(activity)
    }
}
