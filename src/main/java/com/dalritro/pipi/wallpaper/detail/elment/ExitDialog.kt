/*
 * Shows a centered exit confirmation. Its close icon and cancel button only dismiss it, while the
 * exit button finishes every activity through ActivityUtils without dismissing the dialog first.
 * When isShowAd is true, which is the default, a feed ad loads into the flAd frame as soon as the
 * dialog is created.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.StringDecoder

class ExitDialog(
    var activity: Activity,
    var isShowAd: Boolean = true
) : BaseCenterPopupView(activity) {

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            ActivityUtils.finishAllActivities()
        }

        // Passing false skips the ad request entirely and leaves flAd empty.
        if (isShowAd){
            val adSlotData = AdSlotController
                .Builder(StringDecoder.decode(""),
                    StringDecoder.decode(""), AdType.FLOW)
                .skipChecks()
                .withContainer(
                    AdContainer().apply { setContainerView(findViewById<FrameLayout>(R.id.flAd)) }
                ).build()
            adSlotData.showAd(activity)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }

    /**
     * Uses the same width cap as CheckPermissionDialog, screen width minus 64 dp: at density 2 on
     * a 720 px screen, 720 − 128 = 592 px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }
}
