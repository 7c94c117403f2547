/*
 * Shows a centred popup after a successful setup step. On creation it logs an opening event, wires
 * a close icon and a confirm button, and loads an ad into the layout's flAd frame. Both buttons
 * log their own event and then call dismiss. Any call to dismiss then runs the caller's
 * closListeners callback.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.SensorsTracker
import unnamed.StringDecoder

class DesktopIslandSettingSuccessfulDialog(
    var activity: Activity,
    private val activityEnter: String = "",
    private val orderId: String = "",
    private val objectState: String = "",
    val closListeners: () -> Unit
) : BaseCenterPopupView(
    activity
) {

    override fun getImplLayoutId() = R.layout.layout_dialog_island_setting_success

    override fun onCreate() {
        trackEvent("", StringDecoder.decode(""))
        setClickListeners()
        loadAd()
    }

    /**
     * The callback runs after the base class dismisses, so caller code sees the popup already
     * closing, whichever path called dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        closListeners.invoke()
    }

    private fun setClickListeners() {
        findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }

        findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }
    }

    /**
     * Looks up flAd, so it must run after the layout exists, which is why onCreate calls it last.
     * The ad slot is tagged AD_33033 and shown against the hosting activity.
     */
    private fun loadAd() {
        AdSlotController
            .Builder(AdTag.AD_33033)
            .skipChecks()
            .withContainer(
                AdContainer().apply {
                    setContainerView(findViewById<FrameLayout>(R.id.flAd))
                }
            )
            .build()
            .showAd(activity)
    }

    /**
     * Fills every event with this dialog's objectState, activityEnter and orderId. remark is
     * always null here.
     */
    private fun trackEvent(eventKey: String, eventValue: String = StringDecoder.decode("")) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), eventKey, eventValue, null, objectState, 0, activityEnter, null, null, orderId)
        )
    }
}
