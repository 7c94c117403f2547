/*
 * Shows a full-screen guide popup with a charge image, and reports how it was closed. Tapping the
 * background dismisses it. Tapping the image sends a tracking event, sets closeState to 1, calls
 * onCharge and then dismisses. Showing the popup sends a tracking event, and dismissing it sends
 * one only when the image was not tapped. Every dismissal then passes closeState to onClose.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.SensorsTracker
import unnamed.StringDecoder

class GuideSetChargeAnimDialog(

    var mContext: Context,
    var callback: ChargeAnimCallback? = null

) : BaseFullScreenPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()

        contentView.setOnClickListener {
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // This must be set before dismiss(), because onDismiss reads it both to skip the close
            // event and to report the value to onClose.
            closeState = 1
            callback?.onCharge()
            dismiss()
        }
    }

    /**
     * The value is 0 for a plain close and 1 after the charge image was tapped. Nothing resets it,
     * so a reused instance would keep reporting 1.
     */
    var closeState = 0
    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // For example, a background tap leaves closeState at 0, so the close event is sent and
        // onClose receives 0. An image tap gives 1, so no close event is sent.
        if (closeState != 1) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
        }
        callback?.onClose(closeState)
    }

    override fun getImplLayoutId() = R.layout.guide_set_charge_anim

    interface ChargeAnimCallback {
        fun onClose(closeState:Int)
        fun onCharge()
    }

    //<editor-fold ordering = "执行顺序" desc = "viewCache" defaultstate = "真">
    val viewCache = mutableMapOf<Int, View>()
    override fun onDestroy() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        // The non-local return exits before getOrPut stores anything, so a missing id is not
        // cached and is looked up again on the next call. Found views stay cached until onDestroy
        // clears the map.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
    //</editor-fold>
}
