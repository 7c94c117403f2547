/*
 * Full-screen popup that, once created, hands its ad frame to an AdSlotController so the
 * controller loads an ad into it with the host activity.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.app.Activity
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.AdContainer
import unnamed.AdSlotController

class AdContainerDialog(context: Activity) : BaseFullScreenPopupView(context) {
    var mActivity: Activity = context
    var adProvider: AdSlotController? = null
    fun bindAdProvider(adSlot: AdSlotController) {
        adProvider = adSlot
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_screen_ad_container
    }

    override fun onCreate() {
        super.onCreate()
        val container = AdContainer()
        container.setContainerView(findViewById<FrameLayout>(R.id.flAdRoot))
        // bindAdProvider must run before onCreate; otherwise no ad is loaded.
        adProvider?.loadAd(mActivity, container)
    }
}
